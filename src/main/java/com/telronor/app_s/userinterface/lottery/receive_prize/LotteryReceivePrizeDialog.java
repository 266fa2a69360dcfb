/*
 * Dialog asking for a phone number or email to receive a lottery prize, acting as a passive view
 * for LotteryReceivePrizePresenter. newInstance stores the lottery id, destination property,
 * placeholder and listener in fields; onDialogCreated binds the widgets and then creates the
 * presenter, which reads those values through the getters and picks description, hint, input type
 * and mask through the show and set methods. Text edits, OK and Cancel are forwarded to the
 * presenter, and onDismiss releases it. The presenter can then show a success dialog, send a local
 * profile-updated broadcast and notify the listener.
 */
package com.telronor.app_s.userinterface.lottery.receive_prize;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.dialogs.LoadingBaseAlertDialogFragment;
import com.telronor.app_s.userinterface.lottery.receive_prize.success.LotteryReceivePrizeSuccessDialog;
import com.telronor.app_s.utils.CustomAnimationUtils;
import com.telronor.app_s.utils.EditTextWatcher;
import com.telronor.app_s.utils.PhoneUtils;

public class LotteryReceivePrizeDialog extends LoadingBaseAlertDialogFragment implements LotteryReceivePrizeView, View.OnClickListener {

    private ViewGroup vgDestination;
    private TextInputLayout tilDestination;
    private EditText etDestination;
    private EditTextWatcher watcherDestination;

    private TextView tvDescription;

    private Button btnOk;
    private Button btnCancel;
    private ProgressBar progressBar;

    /**
     * These three values are set only by newInstance and kept in plain fields, so a dialog the
     * system recreates with the no-argument constructor has them null.
     */
    private String lotteryId;
    private String destinationProperty;
    private String destinationPropertyPlaceholder;

    private LotteryReceivePrizePresenter presenter;

    /**
     * Written and read only through setProfileCountryCode and getProfileCountryCode; the dialog
     * itself never uses the value.
     */
    private String profileCountryCode;

    /**
     * Set only by newInstance; callOnLotteryPrizeReceivedListener calls it directly.
     */
    private LotteryReceivePrizeListener lotteryReceivePrizeListener;

/* Life cycle */

    public static LotteryReceivePrizeDialog newInstance(String lotteryId, String destinationProperty, String destinationPropertyPlaceholder, LotteryReceivePrizeListener lotteryReceivePrizeListener) {
        LotteryReceivePrizeDialog dialog = new LotteryReceivePrizeDialog();
        dialog.lotteryId = lotteryId;
        dialog.destinationProperty = destinationProperty;
        dialog.destinationPropertyPlaceholder = destinationPropertyPlaceholder;
        dialog.lotteryReceivePrizeListener = lotteryReceivePrizeListener;
        return dialog;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_lottery_receive_prize;
    }

    @Override
    protected void onDialogCreated(View view) {
        initView(view);
        // Created after initView because the view methods the presenter calls act on the widgets
        // bound there.
        presenter = new LotteryReceivePrizePresenter(this, api);
        presenter.init();
    }

/* Initializing */

    private void initView(View v) {
        // container
        CustomAnimationUtils.enableTransition((ViewGroup) v.findViewById(R.id.id_conlbhxsrm));
        // text view
        initTextView(v);
        // edit text
        initEditText(v);
        // buttons
        initButtons(v);
        // progress bar
        initProgressBar(v);
    }

    private void initTextView(View v) {
        tvDescription = (TextView) v.findViewById(R.id.id_cc217fozxe);
    }

    private void initEditText(View v) {
        // destination
        vgDestination = (ViewGroup) v.findViewById(R.id.id_dlhr22gpkd);
        tilDestination = (TextInputLayout) v.findViewById(R.id.id_6cr10rw354);
        etDestination = (EditText) v.findViewById(R.id.id_aubhwq0646);
        // Two watchers share the field: EditTextWatcher drives the error display of the
        // TextInputLayout, while the anonymous one forwards each finished edit to the presenter.
        watcherDestination = new EditTextWatcher(getContext(), tilDestination);
        etDestination.addTextChangedListener(watcherDestination);
        etDestination.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every change, so the presenter can recheck the input on each
                // keystroke.
                presenter.afterTextChanged();
            }
        });
    }

    private void initButtons(View v) {
        btnOk = (Button) v.findViewById(R.id.id_uirzhgtss4);
        btnCancel = (Button) v.findViewById(R.id.id_hdrz0s7dg6);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void initProgressBar(View v) {
        progressBar = (ProgressBar) v.findViewById(R.id.id_a5yclzwjpd);
    }

/* BaseDialogFragment */

    @Override
    protected void tryUploadDataAgain() {

    }

/* Implementation of LotteryReceivePrizeView */

    @Override
    public String getLotteryId() {
        return lotteryId;
    }

    @Override
    public String getDestinationProperty() {
        return destinationProperty;
    }

    @Override
    public String getDestinationPropertyPlaceholder() {
        return destinationPropertyPlaceholder;
    }

    @Override
    public void showDestination() {
        vgDestination.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDestination() {
        vgDestination.setVisibility(View.GONE);
    }

    @Override
    public void showPhoneDescription() {
        tvDescription.setText(getContext().getString(R.string.enter_phone_to_get_prize));
    }

    @Override
    public void showEmailDescription() {
        tvDescription.setText(getContext().getString(R.string.enter_email_to_get_prize));
    }

    @Override
    public void showDestinationHint(String hint) {
        tilDestination.setHint(hint);
    }

    @Override
    public void setDestinationEmailImeOptions() {
        // Email variation combined bitwise with the text class, since a variation flag alone names
        // no input class.
        etDestination.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public void setDestinationPhoneImeOptions() {
        etDestination.setInputType(InputType.TYPE_CLASS_PHONE);
        // The key listener limits typed characters to digits, plus, minus, parentheses and space.
        etDestination.setKeyListener(DigitsKeyListener.getInstance("0123456789+-() "));
    }

    @Override
    public void setDestinationTextImeOptions() {
        // Only the IME action changes here; the input type set earlier stays as it was.
        etDestination.setImeOptions(EditorInfo.IME_ACTION_NONE);
    }

    @Override
    public String getEnteredDestination() {
        // Returns the text as typed, whereas getEnteredPhoneDestination passes it through
        // PhoneUtils first.
        return etDestination.getText().toString();
    }

    @Override
    public void showDestinationEmptyFieldError() {
        watcherDestination.showFieldError(getContext().getString(R.string.notice_fill_field));
    }

    @Override
    public void showDestinationEmailInvalidFieldError() {
        watcherDestination.showFieldError("");
    }

    @Override
    public void hideDestinationFieldError() {
        watcherDestination.hideErrorText();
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
    public void enableOkButton() {
        btnOk.setEnabled(true);
    }

    @Override
    public void disableOkButton() {
        btnOk.setEnabled(false);
    }

    @Override
    public void showSuccessDialog(String destinationProperty) {
        LotteryReceivePrizeSuccessDialog dialog = LotteryReceivePrizeSuccessDialog.newInstance(destinationProperty);
        // Shown on the activity's fragment manager with an empty tag, so it is not a child of this
        // dialog.
        dialog.show(getActivity().getSupportFragmentManager(), "");
    }

/* On click */

    @Override
    public void onClick(View view) {
        // Both buttons share this listener and are told apart by view id; other ids are ignored.
        switch (view.getId()) {
            case R.id.id_uirzhgtss4:
                presenter.onOkButtonClick();
                break;

            case R.id.id_hdrz0s7dg6:
                presenter.onCancelButtonClick();
                break;
        }
    }

// Implementation of LotteryReceivePrizeView

    @Override
    public void dismissDialog() {
        // Dismissing also triggers onDismiss, which releases the presenter.
        dismiss();
    }

    @Override
    public void setProfileCountryCode(String countryCode) {
        profileCountryCode = countryCode;
    }

    @Override
    public String getProfileCountryCode() {
        return profileCountryCode;
    }

    @Override
    public void initPhoneMask(String countryCode) {
        PhoneUtils.initPhoneMask(etDestination, countryCode);
    }

    @Override
    public String getEnteredPhoneDestination() {
        return PhoneUtils.getEnteredPhone(etDestination.getText().toString());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The presenter is released before the base class handles the dismissal; this runs on
        // every dismiss, including dismissDialog.
        presenter.onDestroyView();
        super.onDismiss(dialog);
    }

    @Override
    public void sendBalanceUpdateBroadcast() {
        // Sent through LocalBroadcastManager, so only receivers registered with it in this app for
        // this action receive the profile-updated notice.
        Intent broadcastIntent = new Intent("com.zalrizo.android.profile_updated");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(broadcastIntent);
    }

    @Override
    public void callOnLotteryPrizeReceivedListener() {
        lotteryReceivePrizeListener.onLotteryPrizeReceived();
    }
}
