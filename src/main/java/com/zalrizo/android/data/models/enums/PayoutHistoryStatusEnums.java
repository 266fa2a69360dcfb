package com.zalrizo.android.data.models.enums;

public class PayoutHistoryStatusEnums {

    public static final String NEW = "New";
    public static final String PROCESS = "Process";
    public static final String FINISHED = "Finished";
    public static final String REJECTED = "Rejected";
    public static final String ERROR = "Error";
}
