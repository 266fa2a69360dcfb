package com.telronor.app_s.networking.expts;

import android.content.Context;
import android.text.TextUtils;

import com.telronor.app_s.R;

/**
 * The server refused a payout because the customer's level is too low for it.
 */
public class WithdrawNotAvailableByLevelException extends Exception {

    private String errorTextLocalized;

    public WithdrawNotAvailableByLevelException(String errorTextLocalized) {
        super(errorTextLocalized);
        this.errorTextLocalized = errorTextLocalized;
    }

    /**
     * The server's localized text, or the generic error text when the server sent none.
     */
    public String getErrorMessage(Context context) {
        return TextUtils.isEmpty(errorTextLocalized) ? context.getString(R.string.error) : errorTextLocalized;
    }
}
