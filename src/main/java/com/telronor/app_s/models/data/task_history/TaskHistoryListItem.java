/*
 * Holds one task history entry: an icon, a name, a creation time, a status, coins and a reject
 * reason. It derives a success flag from the status and turns that flag into a localized text
 * resource and a color resource for display.
 */
package com.telronor.app_s.models.data.task_history;

import com.google.gson.annotations.SerializedName;
import com.telronor.app_s.R;

public class TaskHistoryListItem {

    private static String HISTORY_ITEM_REJECTED_STATUS = "Rejected";

    @SerializedName("icon")
    private String iconUrl;
    private String name;
    /**
     * The JSON key "created" fills createdAt.
     */
    @SerializedName("created")
    private long createdAt;
    private String status;
    private String coins;


    private String rejectReason;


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

    /**
     * Success means the status is anything other than exactly "Rejected", compared
     * case-sensitively. So "rejected" or an unknown status counts as success, and a null status
     * throws. Both methods below build on this.
     */
    public boolean isStatusSuccess(){
        return !this.getStatus().equals(HISTORY_ITEM_REJECTED_STATUS);
    }

    public int getStatusLocalText(){
        return isStatusSuccess() ? R.string.done : R.string.not_done;
    }

    public int getStatusFlagColor(){
        return isStatusSuccess() ? R.color.res_oile74xvdf : R.color.res_bmx0xwnzky;
    }
}
