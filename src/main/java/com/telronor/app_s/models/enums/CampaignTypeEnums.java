package com.telronor.app_s.models.enums;

/**
 * Holds the campaign type names as String constants so they can be compared directly against raw
 * text values.
 */
public class CampaignTypeEnums {

    public static final String KEYWORDSEARCH = "KeywordSearch";
    public static final String INSTALL = "Install";
    public static final String KEYWORDSEARCH_REVIEW = "KeywordSearch_review";
    public static final String INSTALL_REVIEW = "Install_review";
    public static final String REVIEW = "Review";
}
