/*
 * Shows the confirmation after a prize claim, with title and description chosen by the destination
 * kind. newInstance stores the kind, and onCreateDialog inflates the layout, binds the views, then
 * creates a LotteryReceivePrizeSuccessPresenter whose init fills the texts through the show
 * methods. The OK button goes through onClick to the presenter, which calls back dismissDialog.
 */
package com.telronor.app_s.userinterface.lottery.receive_prize.success;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.dialogs.BaseDialogFragment;

public class LotteryReceivePrizeSuccessDialog extends BaseDialogFragment implements LotteryReceivePrizeSuccessView, View.OnClickListener {

    private LotteryReceivePrizeSuccessPresenter presenter;

    private TextView tvTitle;
    private TextView tvDescription;
    private Button btnOk;
    private String destinationProperty;

    /**
     * The property is kept in the field and in the arguments Bundle, from which a re-created
     * fragment takes it back.
     */
    public static LotteryReceivePrizeSuccessDialog newInstance(String destinationProperty) {
        LotteryReceivePrizeSuccessDialog f = new LotteryReceivePrizeSuccessDialog();
        f.destinationProperty = destinationProperty;
        Bundle args = new Bundle();
        args.putString("destinationProperty", destinationProperty);
        f.setArguments(args);
        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment the system re-created has a null field, so the kind is read back from the
        // arguments. One built without newInstance keeps null, and the presenter then leaves both
        // texts unset.
        if (destinationProperty == null && getArguments() != null)
            destinationProperty = getArguments().getString("destinationProperty");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_lottery_receive_prize_success, null);
        // initView must run before presenter.init, since init writes to tvTitle and tvDescription
        // through the show methods.
        initView(v);
        builder.setView(v);

        presenter = new LotteryReceivePrizeSuccessPresenter(this);
        presenter.init();

        return builder.create();
    }

    private void initView(View v) {
        tvTitle = (TextView) v.findViewById(R.id.txt_dialog_title);
        tvDescription = (TextView) v.findViewById(R.id.txt_dialog_description);
        btnOk = (Button) v.findViewById(R.id.btn_lottery_receive_prize_success_ok);
        btnOk.setOnClickListener(this);
    }

    @Override
    public String getDestinationProperty() {
        return destinationProperty;
    }

    @Override
    public void showPhoneTitle() {
        tvTitle.setText(getContext().getString(R.string.thanks_call_future));
    }

    @Override
    public void showEmailTitle() {
        tvTitle.setText(getContext().getString(R.string.thanks_send_prize_to_email));
    }

    @Override
    public void showPhoneDescription() {
        tvDescription.setText(getContext().getString(R.string.clarify_address));
    }

    @Override
    public void showEmailDescription() {
        tvDescription.setText(getContext().getString(R.string.will_send_link_to_download_app));
    }

    @Override
    public void onClick(View view) {
        // Only the OK button gets this listener, and any other id is ignored.
        switch (view.getId()) {
            case R.id.btn_lottery_receive_prize_success_ok:
                presenter.onOkButtonClick();
                break;
        }
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }
}
