package com.telronor.app_s.models.enums;

/**
 * Lists the four lottery status strings, which share New and InProgress with the prize statuses.
 */
public class LotteryStatusEnums {
    public static final String NEW = "New";
    public static final String IN_PROGRESS = "InProgress";
    public static final String FINISHED = "Finished";
    public static final String ABORTED = "Aborted";
}
