package com.telronor.app_s.models.enums;

/**
 * Lists the five payout history status strings; New, Finished and Rejected share their text with
 * other status classes.
 */
public class PayoutHistoryStatusEnums {
    public static final String NEW = "New";
    public static final String ERROR = "Error";
    public static final String FINISHED = "Finished";
    public static final String PROCESS = "Process";
    public static final String REJECTED = "Rejected";
}
