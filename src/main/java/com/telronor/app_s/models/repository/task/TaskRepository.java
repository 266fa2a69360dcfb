package com.telronor.app_s.models.repository.task;

import com.telronor.app_s.models.data.mission.MissionReview;
import com.telronor.app_s.models.data.mission.MissionsList;
import com.telronor.app_s.models.data.mission.MissionsWithBannersAndPartners;
import com.telronor.app_s.models.data.task_history.TaskHistory;
import com.telronor.app_s.models.responses.DeviceInstallAllBonus;
import com.telronor.app_s.networking.API;

import java.util.LinkedHashMap;

import rx.Observable;

public interface TaskRepository {

    void setAPI(API api);

    Observable<MissionsList> getCampaignsList(LinkedHashMap<String, String> params);

    /**
     * Returns the history of campaigns, not the current list; see getCampaignsList for that.
     */
    Observable<TaskHistory> getCampaignsHistoryList(LinkedHashMap<String, String> params);

    /**
     * The three notice and request calls return Object. Only completion or error is meaningful to
     * callers.
     */
    Observable<Object> noticeInstall(LinkedHashMap<String, String> params);

    Observable<Object> noticeOpen(LinkedHashMap<String, String> params);

    Observable<Object> requestMoney(LinkedHashMap<String, String> params);

    /**
     * Emits once, after the banner list, the campaign list and the partner list have all arrived;
     * the three requests carry the same params. Any of them failing fails the whole.
     */
    Observable<MissionsWithBannersAndPartners> getCampaignsAndBannersAndPartners(LinkedHashMap<String, String> params);

    Observable<DeviceInstallAllBonus> getDeviceInstallAllBonus(LinkedHashMap<String, String> params);

    Observable<Object> createDeviceBonusRequest(LinkedHashMap<String, String> params);

    Observable<MissionReview> getTaskReview(LinkedHashMap<String, String> params);

    /**
     * Sends a GET to the mission's promo link itself, not to the backend's base URL.
     */
    Observable<Object> sendGooglePlayOpened(String url);

    Observable<Object> createReview(LinkedHashMap<String, String> params);

    Observable<Object> createFakeReview(LinkedHashMap<String, String> params);

    Observable<Object> createReviewReaction(LinkedHashMap<String, String> params);

    Observable<Object> createReviewReactionMulti(LinkedHashMap<String, String> params);
}
