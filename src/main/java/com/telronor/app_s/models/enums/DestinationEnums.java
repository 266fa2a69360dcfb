package com.telronor.app_s.models.enums;

/**
 * Names the three destination kinds, phone, email and account, as string constants.
 */
public class DestinationEnums {
    public static final String PHONE = "destinationPhone";
    public static final String EMAIL = "destinationEmail";
    public static final String ACCOUNT = "destinationAccount";
}
