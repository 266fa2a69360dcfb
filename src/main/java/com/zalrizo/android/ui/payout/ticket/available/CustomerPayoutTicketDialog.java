/*
 * Shows a dialog for requesting a payout of one ticket item. It displays the item's icon, name and
 * coin cost, collects a destination value through an autocomplete field, and passes both button
 * clicks to a presenter. The fragment is the passive side: the presenter reads the item and the
 * entered text back through getters, and drives every widget, progress indicator, error dialog and
 * follow-up screen through the show, hide and handle methods here. Destination suggestions are
 * read from and written to preferences, and a local broadcast announces a balance change after
 * success. The presenter lives from dialog creation until the dialog is dismissed, when it is told
 * the view is going away.
 */
package com.zalrizo.android.ui.payout.ticket.available;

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

import com.zalrizo.android.R;
import com.zalrizo.android.data.models.autocomplete.Autocomplete;
import com.zalrizo.android.data.models.autocomplete.AutocompleteBase;
import com.zalrizo.android.data.models.payout.PayoutTicketListItemChild;
import com.zalrizo.android.data.preferences.Preferences;
import com.zalrizo.android.data.preferences.PreferencesImpl;
import com.zalrizo.android.network.ApiUtils;
import com.zalrizo.android.network.exceptions.APIException;
import com.zalrizo.android.network.exceptions.EmptyIDFAException;
import com.zalrizo.android.network.exceptions.NetworkException;
import com.zalrizo.android.network.exceptions.SupportException;
import com.zalrizo.android.network.exceptions.TokenInvalidGrantException;
import com.zalrizo.android.ui.api_error.EmptyIDFAErrorDialog;
import com.zalrizo.android.ui.api_error.SupportErrorActivity;
import com.zalrizo.android.ui.base.dialogs.BaseDialogFragment;
import com.zalrizo.android.ui.payout.ticket.available.autocomplete.AutocompleteView;
import com.zalrizo.android.ui.payout.ticket.available.success.CreatePayoutTicketSuccessDialog;
import com.zalrizo.android.utils.CustomAnimationUtils;
import com.zalrizo.android.utils.ImageUtils;

import java.util.List;

public class CustomerPayoutTicketDialog extends BaseDialogFragment implements CustomerPayoutTicketView,
        View.OnClickListener {

    /**
     * Item being requested. It is set only by newInstance and read by the presenter, both for
     * display and for the request's id and destination key.
     */
    private PayoutTicketListItemChild child;

    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvCoins;
    private AutocompleteView vAutocomplete;

    private ProgressDialog progressDialog;

    private CustomerPayoutTicketPresenter presenter;

    /**
     * Factory that stores the item directly on the instance. A dialog created without it has a
     * null item, and the presenter's init then hides the destination field.
     */
    public static CustomerPayoutTicketDialog newInstance(PayoutTicketListItemChild child) {
        CustomerPayoutTicketDialog dialog = new CustomerPayoutTicketDialog();
        dialog.child = child;
        return dialog;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated without a parent because the AlertDialog supplies the container once setView is
        // called.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_customer_payout_ticket, null);
        initView(view);

        // The presenter is built only after initView, because init immediately calls back into
        // ivIcon, tvName, tvCoins and vAutocomplete, which would still be null otherwise.
        presenter = new CustomerPayoutTicketPresenter(this, api);
        presenter.init();

        return builder
                .setView(view)
                .create();
    }

    private void initView(View v) {
        CustomAnimationUtils.enableTransition((ViewGroup) v.findViewById(R.id.vg_container));

        ivIcon = (ImageView) v.findViewById(R.id.iv_icon);
        tvName = (TextView) v.findViewById(R.id.tv_name);
        tvCoins = (TextView) v.findViewById(R.id.tv_coins);
        vAutocomplete = (AutocompleteView) v.findViewById(R.id.v_autocomplete);

        v.findViewById(R.id.btn_ok).setOnClickListener(this);
        v.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public PayoutTicketListItemChild getPayoutTicketListItemChild() {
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
    public void showCoins(String coins) {
        tvCoins.setText(getString(R.string.coins_will_be_debited_from_your_account, coins));
    }

    @Override
    public void showDestinationHint(String hint) {
        vAutocomplete.setHint(hint);
    }

    @Override
    public void setDestinationEmailImeOptions() {
        vAutocomplete.setImeOptions(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    @Override
    public void setDestinationPhoneImeOptions() {
        vAutocomplete.setImeOptions(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void setDestinationTextImeOptions() {
        vAutocomplete.setImeOptions(InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public String getDeviceId() {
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
        // Returns the raw text. The presenter only trims it to test for blank input.
        return vAutocomplete.getEnteredText();
    }

    @Override
    public void showDestinationEmptyError() {
        vAutocomplete.showFieldEmptyError(getString(R.string.field_empty_error));
    }

    @Override
    public void showSuccessDialog() {
        CreatePayoutTicketSuccessDialog dialog = CreatePayoutTicketSuccessDialog.newInstance();
        // Uses the activity's fragment manager because this dialog is dismissed just before, and a
        // child fragment would be removed along with it.
        dialog.show(getActivity().getSupportFragmentManager(), "");
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void showProgressDialog() {
        // Keeps a second progress dialog from stacking on top if a request starts while one is
        // showing. The dialog is indeterminate and cannot be cancelled by the user, so only
        // dismissProgressDialog closes it.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(getContext(), "", getString(R.string.loading), true, false);
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing when no progress dialog was shown or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void handleAPIException(APIException e) {
        // The exception builds its own user-facing text from the context.
        showErrorDialog(e.getErrorMessage(getContext()));
    }

    @Override
    public void handleEmptyIDFAException(EmptyIDFAException e) {
        EmptyIDFAErrorDialog dialog = EmptyIDFAErrorDialog.newInstance();
        // Attached to this dialog's child fragment manager, so it is removed together with this
        // dialog.
        dialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void handleNetworkException(NetworkException e) {
        showErrorDialog(getString(R.string.no_internet_connection));
    }

    @Override
    public void handleSupportException(SupportException e) {
        // Opens a separate screen that shows the exception's localized text.
        Intent intent = SupportErrorActivity.getIntent(getContext(), e.getErrorTextLocalized());
        startActivity(intent);
    }

    @Override
    public void handleTokenInvalidGrantException(TokenInvalidGrantException e) {
        //do nothing
    }

    @Override
    public void showErrorDialog(String message) {
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling closes only this error dialog, so the payout dialog stays
                        // open and the user can press OK again.
                        dialog.cancel();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons are registered in initView, so any other view id falls through the
        // switch without effect.
        switch (view.getId()) {
            case R.id.btn_cancel:
                presenter.onCancelButtonClick();
                break;
            case R.id.btn_ok:
                presenter.onOkButtonClick();
                break;
        }
    }

    @Override
    public List<Autocomplete> getAutocompleteObjects() {
        // A new preferences wrapper is made on each call. The list read here feeds the
        // autocomplete adapter at init and again after a successful request.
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
        // Persists the entered destination so it is offered as a suggestion later. The presenter
        // calls this only from its success path.
        preferences.addPayoutTicketAutocompleteObject(text);
    }

    @Override
    public void sendBalanceUpdateBroadcast() {
        // Only receivers registered with LocalBroadcastManager in this process for this action
        // string receive it.
        Intent broadcastIntent = new Intent("com.zalrizo.android.profile_updated");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(broadcastIntent);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs however the dialog closes (cancel button, success or back navigation), and the
        // presenter is notified before the base class completes the dismissal.
        presenter.onDestroyView();
        super.onDismiss(dialog);
    }
}
