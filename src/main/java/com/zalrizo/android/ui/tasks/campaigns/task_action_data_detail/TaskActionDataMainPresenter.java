/*
 * Keeps the API and the TaskActionDataMainView it is given; init does nothing.
 */
package com.zalrizo.android.ui.tasks.campaigns.task_action_data_detail;

import com.zalrizo.android.network.API;
import com.zalrizo.android.ui.base.BasePresenter;

public class TaskActionDataMainPresenter extends BasePresenter {

    private TaskActionDataMainView view;

    public TaskActionDataMainPresenter(API api, TaskActionDataMainView view) {
        this.view = view;
        this.api = api;
    }

    public void init() {
    }

}
