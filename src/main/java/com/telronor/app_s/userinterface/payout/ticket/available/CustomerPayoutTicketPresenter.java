/*
 * Drives the payout ticket dialog. init fills the view from the ticket and from the saved
 * destination list, and a submit validates the entered destination and sends a signed payout
 * request. The request's progress, success and failure are reported back through
 * CustomerPayoutTicketView, and on success the destination is saved for autocompletion. The dialog
 * creates this presenter and calls init once, and both the payout button and the keyboard done
 * action lead to onOkButtonClick.
 */
package com.telronor.app_s.userinterface.payout.ticket.available;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.autocompletion.Autocompletion;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketListItemChild;
import com.telronor.app_s.models.repository.payout.PayoutRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;
import com.telronor.app_s.utils.AmplitudeMetricsUtils;
import com.telronor.app_s.utils.StringUtils;
import com.telronor.app_s.utils.YandexMetricsUtils;

import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class CustomerPayoutTicketPresenter extends BasePresenter {

    /**
     * The presenter's only channel to the UI; every read of ticket data or entered text goes
     * through it.
     */
    CustomerPayoutTicketView view;

    /**
     * api is a field of the base presenter and is used to obtain the payout repository.
     */
    public CustomerPayoutTicketPresenter(CustomerPayoutTicketView view, API api) {
        this.view = view;
        this.api = api;
    }

    public void init() {
        // The autocomplete list is loaded first, whether or not a ticket is present.
        initAutocomplete();

        WithdrawTicketListItemChild child = view.getPayoutTicketListItemChild();

        // Without a ticket nothing is displayed and the destination field is hidden.
        if (child != null) {
            view.showIcon(child.getIconUrl());

            // Failing strings are replaced with empty text, so the view gets an empty string
            // instead of the raw value.
            if (StringUtils.isStringOk(child.getName())) {
                view.showName(child.getName());
            } else {
                view.showName("");
            }

            if (StringUtils.isStringOk(child.getCoins())) {
                view.showCoins(child.getCoins());
            } else {
                view.showCoins("");
            }

            // The price becomes text through String.valueOf, and the currency goes through
            // replaceNull; with no price, both are shown as empty.
            if (child.getPrice() != null) {
                view.showPrice(String.valueOf(child.getPrice()), StringUtils.replaceNull(child.getPriceCurrency()));
            } else {
                view.showPrice("", "");
            }

            // The destination property decides both the input type and the request key that
            // getParams uses later; without one, the field is hidden.
            if (StringUtils.isStringOk(child.getDestinationProperty())) {
                switch (child.getDestinationProperty()) {
                    case "destinationEmail":
                        view.setDestinationEmailImeOptions();
                        break;

                    case "destinationPhone":
                        view.setDestinationPhoneImeOptions();
                        break;

                    case "destinationAccount":
                        view.setDestinationTextImeOptions();
                        break;

                    // Unknown properties fall back to plain text input, the same as
                    // destinationAccount.
                    default:
                        view.setDestinationTextImeOptions();
                        break;
                }

                if (StringUtils.isStringOk(child.getDestinationPropertyPlaceholder())) {
                    view.showDestinationHint(child.getDestinationPropertyPlaceholder());
                } else {
                    view.showDestinationHint("");
                }
            } else {
                // hide destination edit text if destination property is empty
                view.hideDestinationEditText();
            }
        } else {
            // A missing ticket gets the same treatment as a ticket without a destination property.
            view.hideDestinationEditText();
        }
    }

    public void onOkButtonClick() {
        boolean isDestinationOk = !view.getEnteredDestinationValue().trim().isEmpty();

        if (isDestinationOk) {
            createCustomerPayoutTicketRequest();
        } else {
            view.showDestinationEmptyError();
        }
    }

    final void createCustomerPayoutTicketRequest() {
        // Logged on every attempt, including retries that come back through handleError.
        YandexMetricsUtils.tryToWithdrawEvent();

        // The spinner appears on subscription and is dismissed on termination, which covers both
        // completion and error, so either outcome closes it.
        Subscription subscription = PayoutRepositoryProvider.provideRepository(api)
                .createCustomerPayoutTicketRequest(getParams())
                .doOnSubscribe(() -> view.showProgressDialog())
                .doOnTerminate(() -> view.dismissProgressDialog())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // On success the steps run in this order: remember the destination,
                        // broadcast a balance refresh, notify the caller, close the dialog, then
                        // show the toast.
                        saveAutocompleteObject();

                        view.sendBalanceUpdateBroadcast();
                        view.setSuccessPayoutResult();
                        view.dismissDialog();
                        view.showSuccessToast();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Both retry actions passed to handleError resend the same request, which
                        // rebuilds its parameters from the current view.
                        handleError(throwable,
                                view,
                                () -> createCustomerPayoutTicketRequest(),
                                () -> createCustomerPayoutTicketRequest(),
                                view.getDeviceParams());
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted item logs a success event and the entered destination to
                        // the two metrics helpers; onCompleted follows with the UI updates.
                        YandexMetricsUtils.successWithdrawalEvent();
                        AmplitudeMetricsUtils.logWithdrawMoney(view.getEnteredDestinationValue());
                    }
                });

        // Handed to the base presenter, which keeps it with the presenter's other subscriptions.
        addSubscription(subscription);
    }

    private LinkedHashMap<String, String> getParams() {
        return ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
            put("payoutTicketMethodItemId", view.getObjectId());
            put(view.getDestinationProperty(), view.getEnteredDestinationValue());
        }}, true);
    }

    public void onCancelButtonClick() {
        view.dismissDialog();
    }

    private void initAutocomplete() {
        List<Autocompletion> autocompletionObjects = view.getAutocompleteObjects();
        view.updateAutocompleteAdapterObjects(autocompletionObjects);
    }

    final void saveAutocompleteObject() {
        // Stores the text that was just sent, then reloads the whole list through the view so the
        // suggestions include it.
        view.addAutocompleteObject(view.getEnteredDestinationValue());
        view.updateAutocompleteAdapterObjects(view.getAutocompleteObjects());
    }

    /**
     * The done key behaves exactly like the payout button, including the empty-field check.
     */
    public void onEditorActionDone() {
        onOkButtonClick();
    }
}
