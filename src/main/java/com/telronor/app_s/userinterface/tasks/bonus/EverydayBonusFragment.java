package com.telronor.app_s.userinterface.tasks.bonus;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.telronor.app_s.R;

/**
 * The daily bonus dialog opened from an EverydayBonus row of the missions list.
 */
public class EverydayBonusFragment extends DialogFragment {

    public static EverydayBonusFragment newInstance() {
        return new EverydayBonusFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setMessage(R.string.everyday_bonus)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
