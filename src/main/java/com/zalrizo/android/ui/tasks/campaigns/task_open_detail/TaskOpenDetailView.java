/*
 * Callbacks the task-open presenter uses to launch the app, check whether it is installed, read
 * its stored session duration, and record the activity result and session start.
 */
package com.zalrizo.android.ui.tasks.campaigns.task_open_detail;

import android.os.Bundle;

import com.zalrizo.android.data.models.task.Task;
import com.zalrizo.android.ui.base.interfaces.MVPBaseView;

interface TaskOpenDetailView extends MVPBaseView {
    void openApp(Task task);

    boolean isAppInstalled();

    void setActivityBundle(Bundle bundle);

    int getAppSessionDuration();

    void showSessionDurationWarningDialog(int duration);

    void startAppSessionTime();
}
