package com.telronor.app_s.networking.error;

import com.google.gson.annotations.SerializedName;

public class APIError
{
    /**
     * This is parsed from an HTTP error body in RetrofitAPIErrorHandler.parseError. Keys that are
     * absent stay null.
     */
    private String error;

    @SerializedName("error_text")
    private String errorText;

    @SerializedName("error_text_localized")
    private String errorTextLocalized;

    @SerializedName("error_text_system")
    private String errorTextSystem;

    public String getError()
    {
        return error;
    }

    public String getErrorText()
    {
        return errorText;
    }

    public String getErrorTextLocalized()
    {
        return errorTextLocalized;
    }

    public String getErrorTextSystem()
    {
        return errorTextSystem;
    }
}
