/*
 * Drives the payout request dialog. init fills the view from the item and loads saved destination
 * suggestions, and the OK handler checks the destination and sends a create request. The request
 * is an RxJava subscription registered with the base presenter. It shows a progress dialog on
 * subscribe and hides it on completion or error. On success it saves the destination as a
 * suggestion, announces a balance change, closes this dialog and opens a success dialog. Errors go
 * to the base presenter's handleError along with a callback that re-sends the request.
 */
package com.zalrizo.android.ui.payout.ticket.available;

import com.zalrizo.android.data.models.autocomplete.Autocomplete;
import com.zalrizo.android.data.models.payout.PayoutTicketListItemChild;
import com.zalrizo.android.data.repository.payout.PayoutRepositoryProvider;
import com.zalrizo.android.network.API;
import com.zalrizo.android.network.ApiUtils;
import com.zalrizo.android.ui.base.BasePresenter;
import com.zalrizo.android.ui.base.interfaces.SessionUpdatedListener;
import com.zalrizo.android.utils.StringUtils;

import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class CustomerPayoutTicketPresenter extends BasePresenter {

    private CustomerPayoutTicketView view;

    /**
     * api is a field inherited from BasePresenter, and each request builds its repository from it.
     */
    public CustomerPayoutTicketPresenter(CustomerPayoutTicketView view, API api) {
        this.view = view;
        this.api = api;
    }

    public void init() {
        initAutocomplete();

        PayoutTicketListItemChild child = view.getPayoutTicketListItemChild();
        if (child != null) {
            view.showIcon(child.getIconUrl());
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

            // An item with no destination key has nothing to ask for, so the field is hidden; the
            // same happens when there is no item at all.
            if (StringUtils.isStringOk(child.getDestinationProperty())) {
                // Picks the keyboard from the key name: destinationEmail gets an email keyboard,
                // destinationPhone a phone keyboard, and destinationAccount or any unknown key
                // plain text.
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
                view.hideDestinationEditText();
            }
        } else {
            view.hideDestinationEditText();
        }
    }

    public void onOkButtonClick() {
        // Input of only blanks, such as three spaces, counts as empty. The value actually sent and
        // saved is the untrimmed text.
        boolean isDestinationOk = !view.getEnteredDestinationValue().trim().isEmpty();

        if (isDestinationOk) {
            createCustomerPayoutTicketRequest();
        } else {
            view.showDestinationEmptyError();
        }
    }

    private void createCustomerPayoutTicketRequest() {
        Subscription s = PayoutRepositoryProvider.provideRepository(api)
                .createCustomerPayoutTicketRequest(getParams())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressDialog();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.dismissProgressDialog();
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // Saving runs first, while the entered text can still be read from the
                        // field. The dialog is then dismissed before the success dialog opens.
                        saveAutocompleteObject();

                        view.sendBalanceUpdateBroadcast();

                        view.dismissDialog();
                        view.showSuccessDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, new SessionUpdatedListener() {
                            @Override
                            public void onSessionUpdated() {
                                // When handleError reports a refreshed session through this
                                // listener, the parameters are rebuilt and the request is re-sent
                                // as a new subscription.
                                createCustomerPayoutTicketRequest();
                            }
                        });
                    }

                    // The response value is ignored; success is signalled by completion alone.
                    @Override
                    public void onNext(Object object) {
                    }
                });

        addSubscription(s);
    }

    private LinkedHashMap<String, String> getParams() {
        // The LinkedHashMap keeps insertion order for signing. The destination goes under the
        // item's own key, so for destinationPhone with entered text 5551234 the map holds
        // udidLight, payoutTicketMethodItemId and destinationPhone=5551234, and the map returned
        // by addRequestSign is what gets sent.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId());
            put("payoutTicketMethodItemId", view.getObjectId());
            put(view.getDestinationProperty(), view.getEnteredDestinationValue());
        }};

        return ApiUtils.addRequestSign(params);
    }

    public void onCancelButtonClick() {
        view.dismissDialog();
    }

    private void initAutocomplete() {
        List<Autocomplete> autocompleteObjects = view.getAutocompleteObjects();
        view.updateAutocompleteAdapterObjects(autocompleteObjects);
    }

    private void saveAutocompleteObject() {
        view.addAutocompleteObject(view.getEnteredDestinationValue());
        view.updateAutocompleteAdapterObjects(view.getAutocompleteObjects());
    }
}
