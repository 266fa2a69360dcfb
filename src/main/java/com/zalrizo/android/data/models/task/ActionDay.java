/*
 * One day step of a multi-day task: status, remaining delay, title and coin reward. It also
 * carries a main-block flag that callers can set. The status checks compare case-insensitively
 * against the words Current, New and Done, and a null status makes them throw
 * NullPointerException.
 */
package com.zalrizo.android.data.models.task;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionDay implements Serializable {
    String id;
    String status;
    @SerializedName("delay_left")
    int delayLeft;
    String title;
    String coins;

    boolean isMainBlock;

    public String getId()
    {
        return id;
    }

    public String getStatus()
    {
        return status;
    }

    public int getDelayLeft()
    {
        return delayLeft;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoins()
    {
        return coins;
    }

    public boolean isCurrent() {
        return status.equalsIgnoreCase("Current");
    }

    public boolean isNew() {
        return status.equalsIgnoreCase("New");
    }

    public boolean isDone() {
        return status.equalsIgnoreCase("Done");
    }

    /**
     * True only when no delay remains; any other value, including a negative one, counts as not
     * ready.
     */
    public boolean isDelayOk() {
        return delayLeft == 0;
    }

    public boolean isMainBlock() {
        return isMainBlock;
    }

    public void setMainBlock(boolean mainBlock) {
        isMainBlock = mainBlock;
    }
}
