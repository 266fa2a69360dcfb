package com.zalrizo.android.network.error;

public class APIErrorCodeEnums
{
    /**
     * Codes are compared as strings. TOKEN_INVALID_GRANT is matched against error_text, ignoring
     * case, not against error.
     */
    public static final String TOKEN_INVALID_GRANT = "ERROR_TOKEN_INVALID_GRANT";
    public static final String SUPPORT_2 = "2";
    public static final String SUPPORT_6 = "6";
    public static final String SUPPORT_7 = "7";
    public static final String EMPTY_IDFA = "917";
}
