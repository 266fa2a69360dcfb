/*
 * Presenter for the open-app sheet, with onRunBtnClick as its active path.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_open_detail;

import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;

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

    void onRunBtnClick(Mission task) {
        // openApp runs first, then the activity result is set to null; for an installed app
        // openApp has already set it to null once.
        processStatusOpenInstalled(task);
        view.setActivityBundle(null);
    }

    private void processStatusOpenInstalled(Mission task) {
        view.openApp(task);
    }

    public void onTryUploadDataAgainClick() {
        init();
    }
}
