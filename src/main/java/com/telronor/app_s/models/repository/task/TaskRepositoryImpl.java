/*
 * Wraps each mission, review, bonus and history call of the API in an Observable that does its
 * network work on the io scheduler and delivers results on the Android main thread. Each method
 * reads the single api field while it builds the chain, so setAPI must run before any other
 * method, or the first call throws a NullPointerException. TaskRepositoryProvider sets the API on
 * each request for the shared instance. Only getCampaignsAndBannersAndPartners combines several
 * requests, and none of the methods changes the params before sending them.
 */
package com.telronor.app_s.models.repository.task;

import com.telronor.app_s.models.data.mission.MissionReview;
import com.telronor.app_s.models.data.mission.MissionsList;
import com.telronor.app_s.models.data.mission.MissionsWithBannersAndPartners;
import com.telronor.app_s.models.data.task_history.TaskHistory;
import com.telronor.app_s.models.responses.DeviceInstallAllBonus;
import com.telronor.app_s.networking.API;

import java.util.LinkedHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskRepositoryImpl implements TaskRepository {

    /**
     * Read when a method builds its chain, not when that chain is subscribed, so replacing it
     * affects only Observables built afterwards.
     */
    private API api;

    @Override
    public void setAPI(API api) {
        // No null check here, so a null API shows up only when the next repository method calls
        // it.
        this.api = api;
    }

    @Override
    public Observable<MissionsList> getCampaignsList(LinkedHashMap<String, String> params) {
        // Like every call in this class, the network request runs on the io scheduler and results
        // arrive on the Android main thread.
        return api.getCampaignsList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TaskHistory> getCampaignsHistoryList(LinkedHashMap<String, String> params) {
        return api.getCampaignsHistoryList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> noticeInstall(LinkedHashMap<String, String> params) {
        // Also used by CommandService to send the installed-package list.
        return api.createNoticeInstall(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> noticeOpen(LinkedHashMap<String, String> params) {
        return api.createNoticeOpen(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> requestMoney(LinkedHashMap<String, String> params) {
        return api.createRequestMoney(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only method here that merges requests, so only it sends the same params map to more than one
     * endpoint.
     */
    @Override
    public Observable<MissionsWithBannersAndPartners> getCampaignsAndBannersAndPartners(LinkedHashMap<String, String> params) {
        // The constructor reference gets the items in source order (banners, then campaigns, then
        // partners). If any source completes without emitting, zip completes without a value, so
        // subscribers should handle an empty completion as well as an error.
        return Observable.zip(api.getBannerList(params),
                api.getCampaignsList(params),
                api.getPartners(params),
                MissionsWithBannersAndPartners::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<DeviceInstallAllBonus> getDeviceInstallAllBonus(LinkedHashMap<String, String> params) {
        return api.getDeviceInstallAllBonus(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> createDeviceBonusRequest(LinkedHashMap<String, String> params) {
        return api.createDeviceBonusRequest(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<MissionReview> getTaskReview(LinkedHashMap<String, String> params) {
        return api.getTaskReview(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes a full URL instead of a params map, so the caller must build any query string.
     */
    @Override
    public Observable<Object> sendGooglePlayOpened(String url) {
        return api.executeGetToCustomUrl(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each review method passes its params map unchanged and differs from the others only in the
     * API method it calls.
     */
    @Override
    public Observable<Object> createReview(LinkedHashMap<String, String> params) {
        return api.createReview(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> createFakeReview(LinkedHashMap<String, String> params) {
        return api.createFakeReview(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> createReviewReaction(LinkedHashMap<String, String> params) {
        return api.createReviewReaction(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> createReviewReactionMulti(LinkedHashMap<String, String> params) {
        // Uses the same threading as every other call here, so its result also reaches subscribers
        // on the main thread.
        return api.createReviewReactionMulti(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
