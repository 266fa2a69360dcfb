/*
 * Stores its TasksView and sets the inherited api field. It has no other logic.
 */
package com.telronor.app_s.userinterface.tasks;

import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;

public class TasksPresenter extends BasePresenter {


    private TasksView view;




    TasksPresenter(TasksView view, API api) {
        this.view = view;
        this.api = api;
    }


}
