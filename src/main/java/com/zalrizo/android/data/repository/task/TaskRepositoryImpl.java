package com.zalrizo.android.data.repository.task;

import com.zalrizo.android.data.models.task.TaskList;
import com.zalrizo.android.data.models.task_history.TaskHistory;
import com.zalrizo.android.network.API;

import java.util.LinkedHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskRepositoryImpl implements TaskRepository {

    private API api;

    @Override
    public void setAPI(API api) {
        this.api = api;
    }

    @Override
    public Observable<TaskList> getCampaignsList(LinkedHashMap<String, String> params) {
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
}
