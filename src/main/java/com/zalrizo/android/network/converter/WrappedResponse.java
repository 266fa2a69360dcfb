/*
 * Gson target for the server's reply envelope: error, three error_text fields and a payload of
 * type T under data. error and data carry no SerializedName, so their JSON keys are the field
 * names; getters return null for keys absent from the reply.
 */
package com.zalrizo.android.network.converter;

import com.google.gson.annotations.SerializedName;

/**
 * Data class for a wrapped response from server.
 */

public class WrappedResponse<T>
{
    private String error;

    @SerializedName("error_text")
    private String errorText;

    @SerializedName("error_text_localized")
    private String errorTextLocalized;

    @SerializedName("error_text_system")
    private String errorTextSystem;

    private T data;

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

    public T getData()
    {
        return data;
    }
}
