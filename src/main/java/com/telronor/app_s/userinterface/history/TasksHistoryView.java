/*
 * Contract the presenter calls: base view methods plus handing over the loaded task history list.
 */
package com.telronor.app_s.userinterface.history;

import com.telronor.app_s.models.data.task_history.TaskHistoryListItem;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

import java.util.List;

/**
 * View of the task history screen.
 */
public interface TasksHistoryView extends MVPBaseView {
    /**
     * The presenter turns a missing list into an empty one before passing it here.
     */
    void updateAdapterObjects(List<TaskHistoryListItem> objects);
}
