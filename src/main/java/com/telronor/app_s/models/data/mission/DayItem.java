/*
 * Serializable mission day with id, coins, status, title and a remaining delay. The status checks
 * match status against fixed words. title and isMainBlock have setters, so callers can change them
 * after loading.
 */
package com.telronor.app_s.models.data.mission;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DayItem implements Serializable {

    String id;
    String coins;
    String status;

    /**
     * Read from delay_left, and 0 when missing, which makes isDelayOk return true.
     */
    @SerializedName("delay_left")
    int delayLeft;
    String title;
    boolean isMainBlock;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public int getDelayLeft() {
        return delayLeft;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoins() {
        return coins;
    }

    /**
     * Each status check calls equalsIgnoreCase on status, so "CURRENT" counts as current, but a
     * null status throws NullPointerException.
     */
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
     * Only exactly zero passes, so a negative delayLeft returns false.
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
