package com.zalrizo.android.data.models.task_history;

import com.google.gson.annotations.SerializedName;
import com.zalrizo.android.R;

/**
 * Task History item model class.
 */
public class TaskHistoryListItem {

    @SerializedName("icon")
    private String iconUrl;
    private String name;
    @SerializedName("created")
    private long createdAt;
    private String status;
    private String coins;
    private String rejectReason;


    private static String HISTORY_ITEM_REJECTED_STATUS = "Rejected";


    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getStatus() {
        return status;
    }

    public String getCoins() {
        return coins;
    }

    public String getRejectReason() {
        return rejectReason;
    }


    public boolean isStatusSuccess() {
        return !getStatus().equals(HISTORY_ITEM_REJECTED_STATUS);
    }

    public int getStatusLocalText() {
        return isStatusSuccess() ? R.string.status_done : R.string.status_not_done;
    }

    public int getStatusFlagColor() {
        return isStatusSuccess() ? R.color.status_done : R.color.status_not_done;
    }


}
