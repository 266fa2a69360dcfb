/*
 * Carries the error fields of a server envelope as an exception, holding the same four strings
 * WrappedResponse reads but no data. As an IOException it can be thrown wherever IOException is
 * declared, such as a Retrofit converter's convert method.
 */
package com.zalrizo.android.network.converter;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;

/**
 * Data class for retrieve wrapped error response from server.
 * This exception provide all fields from response without data.
 */

public class WrappedErrorException extends IOException
{
    private String error;

    /**
     * These SerializedName keys match those in WrappedResponse, so Gson maps the same JSON keys
     * into either class.
     */
    @SerializedName("error_text")
    private String errorText;

    @SerializedName("error_text_localized")
    private String errorTextLocalized;

    @SerializedName("error_text_system")
    private String errorTextSystem;

    public WrappedErrorException(String error, String errorText, String errorTextLocalized, String errorTextSystem)
    {
        this.error = error;
        this.errorText = errorText;
        this.errorTextLocalized = errorTextLocalized;
        this.errorTextSystem = errorTextSystem;
    }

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
