/*
 * A dialog where the user types the confirmation code sent to a phone number and submits it for
 * checking. Each UI event is forwarded to a PhoneConfirmationPresenter, which drives the dialog
 * back through the PhoneConfirmationView methods. The presenter runs a one-minute countdown shown
 * in tvTimer and, when it ends, reveals the resend button. A confirmed code clears the task and
 * opens MissionsActivity. A rejected code shows a warning and restarts the countdown.
 */
package com.telronor.app_s.userinterface.p.login.phone_confirmation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.dialogs.LoadingBaseDialogFragment;
import com.telronor.app_s.userinterface.tasks.MissionsActivity;
import com.telronor.app_s.utils.DeviceUtils;

public class PhoneConfirmationDialog extends LoadingBaseDialogFragment implements
        PhoneConfirmationView,
        View.OnClickListener {
    EditText etCode;
    TextView tvLabel;
    TextView tvTimer;
    private TextView mTvWarning;
    Button btnResendCode;
    Button btnConfirmCode;
    /**
     * Used to fill the label text. It is kept both here and in the arguments because fields are
     * reset when the system recreates the fragment, while the arguments survive.
     */
    String phone;
    PhoneConfirmationPresenter presenter;
    private View mProgress;
    private static final String ARG_PHONE = "phone";

    /**
     * Builds the dialog with the phone number stored twice, so the label can be filled whether or
     * not the instance was recreated.
     */
    public static PhoneConfirmationDialog newInstance(String phone) {
        PhoneConfirmationDialog phoneConfirmationDialog = new PhoneConfirmationDialog();
        phoneConfirmationDialog.phone = phone;
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        phoneConfirmationDialog.setArguments(args);
        return phoneConfirmationDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_phone_confirm, null);
        // After recreation the field is null, so the number is read back from the arguments that
        // newInstance stored.
        if (phone == null && getArguments() != null) {
            phone = getArguments().getString(ARG_PHONE);
        }
        // The views are bound before the presenter exists, so every view callback that the
        // countdown triggers finds its widgets already set.
        initView(view);
        presenter = new PhoneConfirmationPresenter(this, api);
        presenter.init();
        return mBuilder.setView(view).create();
    }

    private void initView(View v) {
        etCode = (EditText) v.findViewById(R.id.id_5s5fwciqsd);
        tvTimer = (TextView) v.findViewById(R.id.id_3m29eonjj8);
        btnResendCode = (Button) v.findViewById(R.id.id_dpygsu9qov);
        btnConfirmCode = (Button) v.findViewById(R.id.id_brmum9dnbf);
        tvLabel = (TextView) v.findViewById(R.id.id_8faa3pkgeh);
        // Swaps the XXX placeholder in the string resource for the number. The phone value must
        // not be null here, because String.replace throws on a null replacement.
        tvLabel.setText(getContext().getString(R.string.code_send_to_number).replace("XXX", phone));
        mProgress = v.findViewById(R.id.id_b8i7hjseua);
        mTvWarning = (TextView) v.findViewById(R.id.id_2trc34flsl);
        btnConfirmCode.setOnClickListener(this);
        btnResendCode.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_phone_confirm;
    }

    @Override
    protected void tryUploadDataAgain() {
        // no need
    }

    @Override
    public String getDeviceId_2() {
        return DeviceUtils.getDeviceId(getContext());
    }

    @Override
    public void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void hideKeyboard() {

        // The Handler is bound to the calling thread's looper, so the keyboard is hidden 200 ms
        // later on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etCode.getWindowToken(), 0);
            }
        }, 200);
    }

    @Override
    public void openMainPage() {
        // The dialog is dismissed before the new task starts. CLEAR_TASK together with NEW_TASK
        // makes MissionsActivity the only activity in a fresh task, and the host activity is then
        // finished as well.
        dismiss();
        Intent i = MissionsActivity.getIntent(getContext());
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        getActivity().finish();
    }

    @Override
    public String getPhoneNumber() {
        return null;
    }

    @Override
    public String getCode() {
        return etCode.getText().toString();
    }

    @Override
    public void showWarning(String text) {
        mTvWarning.setVisibility(View.VISIBLE);
        // A null text from the presenter means the response carried no message, so the generic
        // invalid-code string is shown instead.
        String erroMessage = text == null ? getContext().getString(R.string.notice_enter_valid_ver_code) : text;
        mTvWarning.setText(erroMessage);
    }

    @Override
    public void setTimerText(long secondsLeft) {
        // Countdown ticks keep arriving after the dialog is detached, when getContext would be
        // null, so those ticks are ignored.
        if (isAdded()) {
            tvTimer.setText(String.format(getContext().getString(R.string.send_again_after_secs), secondsLeft));
        }
    }

    @Override
    public void showResendCodeBtn() {
        btnResendCode.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTimerText() {
        tvTimer.setVisibility(View.GONE);
    }

    @Override
    public void resendCode() {
        // No request is made here: the resend click ends at this call.
        setActivityResult(null);
    }

    @Override
    public void onDestroy() {
        // The presenter is notified before the base class tears down the fragment.
        presenter.onDestroyView();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Each click is routed by view id to the matching presenter action. Any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.id_brmum9dnbf:
                presenter.onConfirmCodeBtnClick();
                break;
            case R.id.id_dpygsu9qov:
                presenter.onResendCodeBtnClick();
                break;
        }
    }
}
