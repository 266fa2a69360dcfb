/*
 * Carries the error code and three error texts of a failed wrapped response; because it extends
 * IOException, Retrofit converters can throw it from convert, and it reaches subscribers as the
 * request's error.
 */
package com.telronor.app_s.networking.converters;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;

public class ConverterWrappedErrorException extends IOException {

    private String error;

    /**
     * These key names mirror ConverterWrappedResponse, but the shown converter fills the fields
     * through the constructor, not through Gson.
     */
    @SerializedName("error_text")
    private String errorText;

    @SerializedName("error_text_localized")
    private String errorTextLocalized;

    @SerializedName("error_text_system")
    private String errorTextSystem;


    public ConverterWrappedErrorException(String error, String errorText, String errorTextLocalized, String errorTextSystem) {
        this.error = error;
        this.errorText = errorText;
        this.errorTextLocalized = errorTextLocalized;
        this.errorTextSystem = errorTextSystem;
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
}
