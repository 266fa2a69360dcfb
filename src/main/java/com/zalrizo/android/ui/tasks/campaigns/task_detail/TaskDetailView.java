/*
 * Callbacks the task detail presenter uses to read install, permission and task state from its
 * dialog and to drive its buttons, warnings and navigation.
 */
package com.zalrizo.android.ui.tasks.campaigns.task_detail;

import android.os.Bundle;

import com.zalrizo.android.data.models.task.Task;
import com.zalrizo.android.ui.base.interfaces.MVPBaseView;

interface TaskDetailView extends MVPBaseView {

    void installApp(Task task);

    void openApp(Task task);

    void setBtnText(int res);

    boolean isAppInstalled();

    void disableRunBtn();

    void setActivityBundle(Bundle bundle);

    void showCopyRequestWarningView();

    void hideCopyRequestWarningView();

    void showOverlaySettingsInfoDialog();

    boolean hasOverlayPermission();

    Task getTask();
}
