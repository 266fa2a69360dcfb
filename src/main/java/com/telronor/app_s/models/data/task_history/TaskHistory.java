/*
 * Holds one page of task history. It contains paging metadata, the total as a string and the list
 * of entries. Gson maps the keys "_meta", "task_total" and "tasks_history" onto these fields. The
 * list starts empty, not null.
 */
package com.telronor.app_s.models.data.task_history;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TaskHistory {
    @SerializedName("_meta")
    private TaskHistoryMeta meta;
    @SerializedName("task_total")
    private String count;
    @SerializedName("tasks_history")
    private List<TaskHistoryListItem> itemList = new ArrayList<>();


    public String getCount() {
        return count;
    }

    public List<TaskHistoryListItem> getItemList() {
        return itemList;
    }

    public TaskHistoryMeta getMeta() {
        return meta;
    }
}
