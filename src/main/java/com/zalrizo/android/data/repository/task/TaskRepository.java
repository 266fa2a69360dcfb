package com.zalrizo.android.data.repository.task;

import com.zalrizo.android.data.models.task.TaskList;
import com.zalrizo.android.data.models.task_history.TaskHistory;
import com.zalrizo.android.network.API;

import java.util.LinkedHashMap;

import rx.Observable;

public interface TaskRepository {

    void setAPI(API api);

    Observable<TaskList> getCampaignsList(LinkedHashMap<String, String> params);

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
}
