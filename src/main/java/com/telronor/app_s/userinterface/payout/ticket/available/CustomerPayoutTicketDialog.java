/*
 * Shows one payout ticket in a modal alert dialog and collects the destination the payout is sent
 * to, while CustomerPayoutTicketPresenter makes every decision. onCreateDialog inflates the layout
 * and binds the widgets, then creates the presenter and calls its init. init pushes the ticket's
 * icon, name, price, coins, input type and hint back through the CustomerPayoutTicketView methods
 * implemented here. The payout button and the keyboard done action both reach the presenter, which
 * validates the input, sends the request and calls back here to show progress, errors, the toast,
 * the broadcast and the success callback. Dismissing the dialog gives the presenter its teardown
 * call.
 */
package com.telronor.app_s.userinterface.payout.ticket.available;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telronor.app_s.R;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.autocompletion.AutocompleteBase;
import com.telronor.app_s.models.data.autocompletion.Autocompletion;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketListItemChild;
import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.models.preferences.PreferencesImpl;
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
import com.telronor.app_s.userinterface.payout.ticket.available.autocomplete.AutocompleteView;
import com.telronor.app_s.userinterface.payout.ticket.available.autocomplete.OnEditorActionDoneListener;
import com.telronor.app_s.userinterface.profile.UserProfileScreen;
import com.telronor.app_s.utils.BalanceUtils;
import com.telronor.app_s.utils.CustomAnimationUtils;
import com.telronor.app_s.utils.DeviceUtils;
import com.telronor.app_s.utils.ImageUtils;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Serves as the presenter's view, as the click listener for the payout button and as the
 * done-action listener for the destination field.
 */
public class CustomerPayoutTicketDialog
        extends BaseDialogFragment
        implements CustomerPayoutTicketView, View.OnClickListener, OnEditorActionDoneListener {

    /**
     * Created in onCreateDialog, so the callbacks that reach it, such as onClick,
     * onEditorActionDone and onDismiss, rely on the dialog having been built first.
     */
    private CustomerPayoutTicketPresenter presenter;

    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvCoins;

    private AutocompleteView vAutocomplete;

    /**
     * The ticket being shown and paid out; getObjectId and getDestinationProperty read the id and
     * the destination key that the request parameters are built from.
     */
    private WithdrawTicketListItemChild child;

    /**
     * Receives onSuccessPayout once the presenter sees the payout request complete.
     */
    private OnPayoutResult onPayoutResult;

    /**
     * Kept so that a repeated showProgressDialog does not stack another spinner, and so that
     * dismissProgressDialog can close the one on screen.
     */
    private ProgressDialog progressDialog;

    /**
     * Fragments need a public no-argument constructor; callers use newInstance to supply the
     * ticket and the callback.
     */
    public CustomerPayoutTicketDialog() {/*required*/}

    /**
     * Stores the ticket and the result callback in fields of the new instance; the presenter later
     * reads the ticket through getPayoutTicketListItemChild.
     */
    public static CustomerPayoutTicketDialog newInstance(WithdrawTicketListItemChild child, OnPayoutResult onPayoutResult) {
        CustomerPayoutTicketDialog dialog = new CustomerPayoutTicketDialog();
        dialog.child = child;
        dialog.onPayoutResult = onPayoutResult;

        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Inflated with no parent because the alert dialog supplies its own container through
        // setView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_customer_payout_ticket, null);

        initView(view);

        // The api object comes from the base dialog class. init has to run after initView because
        // it writes to the widgets bound there straight away.
        presenter = new CustomerPayoutTicketPresenter(this, api);
        presenter.init();

        return builder.setView(view).create();
    }

    private void initView(View v) {
        CustomAnimationUtils.enableTransition((ViewGroup) v.findViewById(R.id.vg_container));

        ivIcon = v.findViewById(R.id.iv_icon);
        tvName = v.findViewById(R.id.tv_name);
        tvPrice = v.findViewById(R.id.tv_price);
        tvCoins = v.findViewById(R.id.tv_coins);

        vAutocomplete = v.findViewById(R.id.v_autocomplete);
        // Pressing the keyboard done action in the field calls onEditorActionDone, which submits
        // exactly as the payout button does.
        vAutocomplete.setOnEditorActionDoneListener(this);

        // The payout button is the only view wired to onClick, and the switch there handles just
        // this id.
        v.findViewById(R.id.tv_payout).setOnClickListener(this);
    }

    @Override
    public WithdrawTicketListItemChild getPayoutTicketListItemChild() {
        return child;
    }

    @Override
    public void hideDestinationEditText() {
        vAutocomplete.setVisibility(View.GONE);
    }

    @Override
    public void showIcon(String url) {
        ImageUtils.showPayoutTicketIcon(getContext(), ivIcon, url);
    }

    @Override
    public void showName(String name) {
        tvName.setText(name);
    }

    @Override
    public void showPrice(String price, String currency) {
        tvPrice.setText(BalanceUtils.formatText(price, currency));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showCoins(String coins) {
        // Appends the cent sign, so coins "25" shows as "25¢"; an empty string from the presenter
        // shows the sign alone.
        tvCoins.setText(coins + "\u00a2");
    }

    @Override
    public void showDestinationHint(String hint) {
        vAutocomplete.setHint(hint);
    }

    @Override
    public void setDestinationEmailImeOptions() {
        // Combines the text class with the email variation so the keyboard offers an email layout;
        // the presenter chooses this for destinationEmail.
        vAutocomplete.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    @Override
    public void setDestinationPhoneImeOptions() {
        // The phone class brings up a phone keypad; the presenter chooses this for
        // destinationPhone.
        vAutocomplete.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void setDestinationTextImeOptions() {
        vAutocomplete.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public String getDeviceId_2() {
        return ApiUtils.getDeviceId(getContext());
    }

    @Override
    public String getObjectId() {
        return child.getId();
    }

    @Override
    public String getDestinationProperty() {
        return child.getDestinationProperty();
    }

    @Override
    public String getEnteredDestinationValue() {
        return vAutocomplete.getEnteredText();
    }

    @Override
    public void showDestinationEmptyError() {
        // Called when the entered text is empty after trimming; the field then shows the
        // fill-field notice.
        vAutocomplete.showFieldEmptyError(getContext().getString(R.string.notice_fill_field));
    }

    @Override
    public void showSuccessToast() {
        Toast.makeText(getContext(), R.string.payout_request_accepted, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void setSuccessPayoutResult() {
        onPayoutResult.onSuccessPayout();
    }

    @Override
    public void showProgressDialog() {
        // Opens a new spinner only when none exists or the previous one has closed, so repeated
        // calls keep a single spinner on screen.
        if (progressDialog == null || !progressDialog.isShowing()) {
            // Takes an empty title and the loading message, and is indeterminate and not
            // cancelable, so the user cannot back out while the request runs;
            // dismissProgressDialog closes it when the request terminates.
            progressDialog = ProgressDialog.show(
                    getContext(),
                    "",
                    getContext().getString(R.string.loading),
                    true,
                    false);
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void handleAPIException(BaseAPIException e) {
        showErrorDialog(e.getErrorMessage(getContext()));
    }

    @Override
    public void handleEmptyIDFAException(EmptyIdTokenException e) {
        // Shown through this dialog's child fragment manager, so it is attached to this dialog
        // rather than to the activity.
        EmptyIDFAErrorDialog dialog = EmptyIDFAErrorDialog.newInstance();
        dialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void handleNetworkException(NetExc e) {
        showErrorDialog(getContext().getString(R.string.no_connection));
    }

    @Override
    public void handleSupportException(HelpException e) {
        // Opens a separate support screen that carries the exception's localized text.
        Intent intent = SupportErrorScreen.getIntent(getContext(), e.getErrorTextLocalized());
        startActivity(intent);
    }

    @Override
    public void handleTokenInvalidGrantException(BaseTokenInvalidGrantExc e) {

    }

    @Override
    public void showErrorDialog(String message) {
        // A plain message whose OK button only cancels the alert; the payout dialog stays open
        // underneath, so the user can try again.
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(
                        getContext().getString(R.string.ok),
                        (dialog, which) -> dialog.cancel())
                .create()
                .show();
    }

    @Override
    public void handleInvalidSignException(InvSignEx e) {

    }

    @Override
    public void handlePayoutNotAvailableByLevelException(WithdrawNotAvailableByLevelException e) {
        // Unlike showErrorDialog, the OK button here also opens the user profile screen.
        new AlertDialog.Builder(getContext())
                .setMessage(e.getErrorMessage(getContext()))
                .setPositiveButton(
                        getContext().getString(R.string.ok),
                        (dialog, which) -> openProfileActivity())
                .create()
                .show();
    }

    private void openProfileActivity() {
        Intent intent = UserProfileScreen.getIntent(getContext());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; any other id falls through and nothing happens.
        switch (view.getId()) {
            case R.id.tv_payout:
                presenter.onOkButtonClick();
                break;
        }
    }

    @Override
    public LinkedHashMap<String, String> getDeviceParams() {
        return DeviceUtils.getDeviceParams(getContext());
    }

    @Override
    public List<Autocompletion> getAutocompleteObjects() {
        // Reads the saved destinations from preferences on every call, so the list includes
        // anything addAutocompleteObject has stored since.
        Preferences preferences = new PreferencesImpl(getContext());
        return preferences.getPayoutTicketAutocompleteObjects();
    }

    @Override
    public void updateAutocompleteAdapterObjects(List<? extends AutocompleteBase> objects) {
        vAutocomplete.updateAdapterObjects(objects, false);
    }

    @Override
    public void addAutocompleteObject(String text) {
        Preferences preferences = new PreferencesImpl(getContext());
        preferences.addPayoutTicketAutocompleteObject(text);
    }

    @Override
    public void sendBalanceUpdateBroadcast() {
        // Sent as a local broadcast within the app after a completed payout, so that registered
        // receivers can refresh the balance.
        Intent broadcastIntent = new Intent("com.zalrizo.android.profile_updated");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(broadcastIntent);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Gives the presenter its teardown call before the base class completes the dismissal.
        presenter.onDestroyView();

        super.onDismiss(dialog);
    }

    @Override
    public void onEditorActionDone() {
        presenter.onEditorActionDone();
    }

    /**
     * Implemented by whoever opens the dialog; called when the payout request completes, before
     * the dialog dismisses itself.
     */
    public interface OnPayoutResult {
        void onSuccessPayout();
    }
}
