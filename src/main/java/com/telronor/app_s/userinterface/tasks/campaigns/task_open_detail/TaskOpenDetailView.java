/*
 * Callbacks the open-app presenter uses to launch the mission's app, query its install state and
 * stored session time, and set the host activity's result.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_open_detail;

import android.os.Bundle;

import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

interface TaskOpenDetailView extends MVPBaseView {
    void openApp(Mission task);

    boolean isAppInstalled();

    void setActivityBundle(Bundle bundle);

    int getAppSessionDuration();

    void showSessionDurationWarningDialog(int seconds);

    void startAppSessionTime();
}
