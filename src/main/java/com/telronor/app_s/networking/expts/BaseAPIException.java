package com.telronor.app_s.networking.expts;

import android.content.Context;
import android.text.TextUtils;

import com.telronor.app_s.R;

/**
 * An error reply of the server that has no handling of its own. Its message is the server's
 * localized text.
 */
public class BaseAPIException extends Exception {

    private String error;
    private String errorTextLocalized;

    public BaseAPIException(String error, String errorTextLocalized) {
        super(errorTextLocalized);
        this.error = error;
        this.errorTextLocalized = errorTextLocalized;
    }

    public String getError() {
        return error;
    }

    /**
     * The server's localized text, or the generic error text when the server sent none.
     */
    public String getErrorMessage(Context context) {
        return TextUtils.isEmpty(errorTextLocalized) ? context.getString(R.string.error) : errorTextLocalized;
    }
}
