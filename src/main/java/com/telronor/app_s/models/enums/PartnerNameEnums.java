package com.telronor.app_s.models.enums;

/**
 * Holds three partner names as lowercase string constants, two of them matching the PartnerIdEnums
 * names.
 */
public class PartnerNameEnums {
    public static final String FYBER_OFFER = "fyber_offer";

    public static final String FYBER_VIDEO = "fyber_video";

    public static final String APPLOVIN = "applovin";
}
