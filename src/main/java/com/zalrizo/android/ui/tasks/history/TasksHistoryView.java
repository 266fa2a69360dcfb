package com.zalrizo.android.ui.tasks.history;

import com.zalrizo.android.data.models.task_history.TaskHistoryListItem;
import com.zalrizo.android.ui.base.interfaces.MVPBaseView;

import java.util.List;

/**
 * View of the task history screen.
 */
public interface TasksHistoryView extends MVPBaseView {
    void updateAdapterObjects(List<TaskHistoryListItem> objects);

    /**
     * Device id, sent as udidLight with history requests.
     */
    @Override
    String getDeviceId();
}
