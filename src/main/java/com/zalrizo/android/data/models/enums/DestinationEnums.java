package com.zalrizo.android.data.models.enums;

public class DestinationEnums {

    public static final String EMAIL = "destinationEmail";
    public static final String PHONE = "destinationPhone";
    public static final String ACCOUNT = "destinationAccount";
}
