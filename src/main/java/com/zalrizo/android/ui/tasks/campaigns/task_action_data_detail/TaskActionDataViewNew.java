/*
 * Contract between TaskActionDataPresenterNew and its fragment. The presenter reads and replaces
 * the task through getTask and setTask, and uses the other methods to fill blocks, show banners,
 * schedule a reload and close the screen.
 */
package com.zalrizo.android.ui.tasks.campaigns.task_action_data_detail;

import com.zalrizo.android.data.models.task.Task;
import com.zalrizo.android.ui.base.interfaces.MVPBaseView;

import java.util.List;

public interface TaskActionDataViewNew extends MVPBaseView {

    boolean hasOverlayPermission();

    void updateObjects(List<Object> objects);

    Task getTask();

    void setTask(Task updatedTask);

    void updateView();

    void showSessionWarningDialog(Task task);

    void initMainBlock(Task task);

    void initExtraBlock(Task task);

    void taskCompleted();

    void showOverlaySettingsLayout();

    void openOverlaySettingsActivity();

    void runLoadAppDelay();
}
