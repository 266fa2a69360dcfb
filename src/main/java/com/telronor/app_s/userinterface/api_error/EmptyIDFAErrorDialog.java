package com.telronor.app_s.userinterface.api_error;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.telronor.app_s.R;

/**
 * Told when the server got no advertising id: asks the user to turn off "limit ad tracking".
 */
public class EmptyIDFAErrorDialog extends DialogFragment {

    public static EmptyIDFAErrorDialog newInstance() {
        return new EmptyIDFAErrorDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.empty_idfa_error_title)
                .setMessage(R.string.disable_add_limit)
                .setPositiveButton(R.string.ok, (dialog, which) -> dismiss())
                .create();
    }
}
