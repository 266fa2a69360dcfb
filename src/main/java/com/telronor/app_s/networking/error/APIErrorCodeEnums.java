package com.telronor.app_s.networking.error;

public class APIErrorCodeEnums
{
    /**
     * Codes are compared as strings. TOKEN_INVALID_GRANT is matched against error_text, ignoring
     * case, not against error; so are the other ERROR_ names.
     */
    public static final String TOKEN_INVALID_GRANT = "ERROR_TOKEN_INVALID_GRANT";
    public static final String INVALID_SIGN = "ERROR_INVALID_SIGN";
    public static final String PAYOUT_NOT_AVAILABLE_BY_LEVEL = "ERROR_PAYOUT_NOT_AVAILABLE_BY_LEVEL";
    public static final String OAUTH_PARAMETERS = "ERROR_OAUTH_PARAMETERS";
    public static final String SUPPORT_2 = "2";
    public static final String SUPPORT_6 = "6";
    public static final String SUPPORT_7 = "7";
    public static final String EMPTY_IDFA = "917";
}
