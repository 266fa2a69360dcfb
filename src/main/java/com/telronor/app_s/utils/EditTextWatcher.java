package com.telronor.app_s.utils;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows an error on a TextInputLayout and clears it as soon as the user types.
 */
public class EditTextWatcher implements TextWatcher {

    private final TextInputLayout textInputLayout;
    private String errorText;

    public EditTextWatcher(Context context, TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    /**
     * Shows the given error, or the one set by setErrorText when it is empty.
     */
    public void showFieldError(String error) {
        textInputLayout.setErrorEnabled(true);
        textInputLayout.setError(StringUtils.isStringOk(error) ? error : errorText);
    }

    public void hideErrorText() {
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        hideErrorText();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
