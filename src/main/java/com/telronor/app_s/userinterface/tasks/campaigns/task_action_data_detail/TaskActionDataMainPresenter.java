/*
 * Stores the view and the API client in BasePresenter's api field; init is empty, so nothing else
 * happens.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail;

import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;

public class TaskActionDataMainPresenter extends BasePresenter {

    private TaskActionDataMainView view;

    public TaskActionDataMainPresenter(API api, TaskActionDataMainView view) {
        this.view = view;
        this.api = api;
    }

    public void init() {}
}
