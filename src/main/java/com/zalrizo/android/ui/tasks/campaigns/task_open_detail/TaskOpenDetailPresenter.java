/*
 * Connects the task-open dialog to its actions. A run click asks the view to open the task's app
 * and then clears the activity result bundle. checkAppSessionDuration shows a warning only when
 * the view reports a stored duration of 0 or more.
 */
package com.zalrizo.android.ui.tasks.campaigns.task_open_detail;

import com.zalrizo.android.data.models.task.Task;
import com.zalrizo.android.network.API;
import com.zalrizo.android.ui.base.BasePresenter;

class TaskOpenDetailPresenter extends BasePresenter {
    private TaskOpenDetailView view;

    TaskOpenDetailPresenter(TaskOpenDetailView view, API api) {
        this.view = view;
        this.api = api;
    }

    void init() {

    }

    private void checkAppSessionDuration() {
        int sesDuration = view.getAppSessionDuration();
        if (sesDuration > -1) {
            view.showSessionDurationWarningDialog(sesDuration);
        }
    }

    void onRunBtnClick(Task task) {
        // openApp runs first, so setActivityBundle(null) is applied after the launch or the store
        // redirect.
        processStatusOpenInstalled(task);
        view.setActivityBundle(null);
    }

    private void processStatusOpenInstalled(Task task) {
        view.openApp(task);
    }

    public void onTryUploadDataAgainClick() {
        init();
    }
}
