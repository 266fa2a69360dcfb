/*
 * Lets a presenter ask the screen for a device identifier.
 */
package com.zalrizo.android.ui.tasks.campaigns.task_action_data_detail;

public interface TaskActionDataMainView {

    String getDeviceId_2();

}
