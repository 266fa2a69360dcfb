package com.telronor.app_s.models.responses;

import com.google.gson.annotations.SerializedName;

/**
 * The "install them all" bonus offer of a device: how many missions are installed out of the
 * target, and the seconds left to do it. context is sent back when the bonus is claimed.
 */
public class DeviceInstallAllBonus {

    private String context;

    @SerializedName("task_message")
    private String taskMessage;

    @SerializedName("success_message")
    private String successMessage;

    @SerializedName("install_done_count")
    private int installDoneCount;

    @SerializedName("install_target_count")
    private int installTargetCount;

    @SerializedName("seconds_left")
    private long secondsLeft;

    public String getContext() {
        return context;
    }

    public String getTaskMessage() {
        return taskMessage;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public int getInstallDoneCount() {
        return installDoneCount;
    }

    public int getInstallTargetCount() {
        return installTargetCount;
    }

    public long getSecondsLeft() {
        return secondsLeft;
    }
}
