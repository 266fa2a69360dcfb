/*
 * Implemented by MissionsActivity, which passes itself into TasksPresenter.
 */
package com.telronor.app_s.userinterface.tasks;

public interface TasksView {


    String getDeviceId_2();




    void additionalOperations(String notificationId);



}
