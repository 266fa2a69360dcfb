package com.zalrizo.android.data.models.task_history;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Task history model class.
 */
public class TaskHistory {

    @SerializedName("task_total")
    private String count;

    @SerializedName("tasks_history")
    private List<TaskHistoryListItem> itemList = new ArrayList<>();

    @SerializedName("_meta")
    private TaskHistoryMeta meta;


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
