/*
 * Hosts the dialog where the user types a partner promotional code and submits it. The fragment
 * inflates the layout, binds the field, helper text, progress bar and both buttons, and forwards
 * every edit and click to ChangePromoDialogPresenter. The presenter decides what happens and calls
 * back through the ChangePromoDialogView methods implemented here to toggle the progress bar,
 * buttons, helper text and field error. Failures come back through the handle*Exception methods
 * and appear as a field error, an alert, a separate error dialog or a support screen. Every
 * dismissal notifies the presenter through onDismiss.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.change_promo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.networking.expts.BaseAPIException;
import com.telronor.app_s.networking.expts.BaseTokenInvalidGrantExc;
import com.telronor.app_s.networking.expts.EmptyIdTokenException;
import com.telronor.app_s.networking.expts.HelpException;
import com.telronor.app_s.networking.expts.InvSignEx;
import com.telronor.app_s.networking.expts.NetExc;
import com.telronor.app_s.networking.expts.WithdrawNotAvailableByLevelException;
import com.telronor.app_s.userinterface.api_error.EmptyIDFAErrorDialog;
import com.telronor.app_s.userinterface.api_error.SupportErrorScreen;
import com.telronor.app_s.userinterface.b.dialogs.BaseDialogFragment;
import com.telronor.app_s.userinterface.tasks.campaigns.change_promo.success.ChangePromoSuccessDialog;
import com.telronor.app_s.utils.CustomAnimationUtils;
import com.telronor.app_s.utils.DeviceUtils;
import com.telronor.app_s.utils.EditTextWatcher;

import java.util.LinkedHashMap;

public class ChangePromoDialogFragment extends BaseDialogFragment implements ChangePromoDialogView, View.OnClickListener {

    private TextInputLayout tilValue;
    private EditText etValue;
    private Button btnChange;
    private Button btnCancel;
    /**
     * Attached to etValue and bound to tilValue; the field-error methods below go through it
     * rather than setting the layout's error directly.
     */
    private EditTextWatcher editTextWatcher;
    private ProgressBar progressBar;
    private TextView tvHelper;

    /**
     * Created in onCreateDialog after the views are bound, so it is null before then; the text
     * listener and click handlers rely on it existing by the time the user can interact.
     */
    private ChangePromoDialogPresenter presenter;

    public static ChangePromoDialogFragment newInstance() {
        return new ChangePromoDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_change_promotional_code, null);
        initView(view);

        builder.setView(view);

        // presenter
        presenter = new ChangePromoDialogPresenter(this, api);
        // init hides the progress bar and disables the change button, so it needs the widgets
        // bound by initView above; the button then stays disabled until an edit yields a value of
        // at least three characters.
        presenter.init();

        return builder.create();
    }

    private void initView(View v) {
        CustomAnimationUtils.enableTransition((ViewGroup) v.findViewById(R.id.vg_container));

        tilValue = (TextInputLayout) v.findViewById(R.id.til_value);
        etValue = (EditText) v.findViewById(R.id.et_value);
        tvHelper = (TextView) v.findViewById(R.id.tv_helper);
        editTextWatcher = new EditTextWatcher(getContext(), tilValue);
        etValue.addTextChangedListener(editTextWatcher);
        // A second listener, added after the error watcher, forwards each edit to the presenter,
        // which shows the helper text again and re-evaluates whether the change button is enabled.
        etValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                presenter.afterTextChanged();
            }
        });

        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);

        btnChange = (Button) v.findViewById(R.id.btn_change);
        btnCancel = (Button) v.findViewById(R.id.btn_cancel);

        btnChange.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public String getEnteredValue() {
        return etValue.getText().toString();
    }

    @Override
    public void showEmptyFieldError() {
        editTextWatcher.showFieldError(getString(R.string.field_empty_error));
    }

    @Override
    public void hideFieldError() {
        editTextWatcher.hideErrorText();
    }

    @Override
    public String getDeviceId_2() {
        return ApiUtils.getDeviceId(getContext());
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void handleAPIException(BaseAPIException exception) {
        // The error text comes from the exception itself, and the helper text is hidden so only
        // the error sits under the field; the next edit brings the helper back through the
        // presenter.
        editTextWatcher.showFieldError(exception.getErrorMessage(getContext()));
        hideHelperText();
    }

    @Override
    public void handleEmptyIDFAException(EmptyIdTokenException exception) {
        EmptyIDFAErrorDialog dialog = EmptyIDFAErrorDialog.newInstance();
        // Shown through the child fragment manager with an empty tag, on top of this dialog, which
        // stays open.
        dialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void handleNetworkException(NetExc exception) {
        showErrorDialog(getString(R.string.no_internet_connection));
    }

    @Override
    public void handleSupportException(HelpException exception) {
        // The support screen opens as a separate activity carrying the exception's localized text;
        // this dialog is not dismissed first.
        Intent intent = SupportErrorScreen.getIntent(getContext(), exception.getErrorTextLocalized());
        startActivity(intent);
    }

    @Override
    public void handleTokenInvalidGrantException(BaseTokenInvalidGrantExc exception) {

    }

    @Override
    public void handleInvalidSignException(InvSignEx exception) {

    }

    @Override
    public void handlePayoutNotAvailableByLevelException(WithdrawNotAvailableByLevelException exception) {

    }

    @Override
    public LinkedHashMap<String, String> getDeviceParams() {
        return DeviceUtils.getDeviceParams(getContext());
    }

    @Override
    public void showErrorDialog(String error) {
        // A standalone alert over the promo dialog; OK only cancels the alert, leaving the promo
        // dialog open so the user can try again.
        new AlertDialog.Builder(getContext())
                .setMessage(error)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void enableChangeButton() {
        btnChange.setEnabled(true);
    }

    @Override
    public void disableChangeButton() {
        btnChange.setEnabled(false);
    }

    @Override
    public void enableCancelButton() {
        btnCancel.setEnabled(true);
    }

    @Override
    public void disableCancelButton() {
        btnCancel.setEnabled(false);
    }

    @Override
    public void showHelperText() {
        tvHelper.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHelperText() {
        tvHelper.setVisibility(View.GONE);
    }

    @Override
    public void showSuccessDialog() {
        ChangePromoSuccessDialog dialog = ChangePromoSuccessDialog.newInstance();
        // Shown through the activity's fragment manager rather than the child manager, because the
        // presenter dismisses this dialog just before calling here and a child of a dismissed
        // fragment would be removed along with it.
        dialog.show(getActivity().getSupportFragmentManager(), "");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whether from Cancel, a successful change or the system, and
        // tells the presenter before the base class finishes dismissing.
        presenter.onDestroyView();
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons register this listener, so any other id falls through with no
        // action.
        switch (view.getId()) {
            case R.id.btn_change:
                presenter.onChangeButtonClick();
                break;

            case R.id.btn_cancel:
                presenter.onCancelButtonClick();
                break;
        }
    }
}
