package com.telronor.app_s.models.enums;

/**
 * Gives integer ids 1 and 3 to the two partner channels named here.
 */
public class PartnerIdEnums {
    public static final int FYBER_OFFER = 1;

    public static final int FYBER_VIDEO = 3;
}
