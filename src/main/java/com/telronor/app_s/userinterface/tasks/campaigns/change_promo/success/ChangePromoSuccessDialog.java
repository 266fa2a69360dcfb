package com.telronor.app_s.userinterface.tasks.campaigns.change_promo.success;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.telronor.app_s.MyApp;
import com.telronor.app_s.R;
import com.telronor.app_s.models.Constants;
import com.telronor.app_s.userinterface.b.dialogs.BaseDialogFragment;

/**
 * Tells the user that the new promo code is saved. However it closes, the screens are told that
 * the code changed.
 */
public class ChangePromoSuccessDialog extends BaseDialogFragment implements ChangePromoSuccessView, View.OnClickListener {

    private ChangePromoSuccessPresenter presenter;

    public static ChangePromoSuccessDialog newInstance() {
        return new ChangePromoSuccessDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_change_promotional_code_success, null);
        v.findViewById(R.id.btn_ok).setOnClickListener(this);
        builder.setView(v);

        presenter = new ChangePromoSuccessPresenter(this);

        return builder.create();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            presenter.onOkButtonClick();
        }
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void sendPromotionalCodeUpdateBroadcast() {
        // The dialog may already be detached when it is told of its dismissal, so the app context
        // sends it.
        LocalBroadcastManager.getInstance(MyApp.getInstance()).sendBroadcast(new Intent(Constants.PROMOTIONAL_CODE_UPDATED));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        presenter.onDismiss();
        super.onDismiss(dialog);
    }
}
