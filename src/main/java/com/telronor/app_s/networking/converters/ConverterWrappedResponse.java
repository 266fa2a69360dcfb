/*
 * Gson model of the server envelope: an error code string, three error texts under snake_case
 * keys, and the typed payload under data. Gson builds it through the no-argument constructor, and
 * ConverterWrappedResponseBodyConverter treats error "0" as success and returns data.
 */
package com.telronor.app_s.networking.converters;

import com.google.gson.annotations.SerializedName;

public class ConverterWrappedResponse<T> {

    private String error;

    @SerializedName("error_text")
    private String errorText;

    @SerializedName("error_text_localized")
    private String errorTextLocalized;

    @SerializedName("error_text_system")
    private String errorTextSystem;

    private T data;

    public ConverterWrappedResponse() {
    }

    public String getError() {
        return error;
    }

    public String getErrorText() {
        return errorText;
    }

    public String getErrorTextLocalized() {
        return errorTextLocalized;
    }

    public String getErrorTextSystem() {
        return errorTextSystem;
    }

    public T getData() {
        return data;
    }
}
