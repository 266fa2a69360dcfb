/*
 * View contract with one method, getDeviceId_2, returning a String.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail;

public interface TaskActionDataMainView {

    String getDeviceId_2();
}
