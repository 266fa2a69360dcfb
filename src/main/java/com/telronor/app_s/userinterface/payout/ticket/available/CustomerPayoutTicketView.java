/*
 * Defines what the payout ticket presenter needs from its screen: reads of the ticket, the entered
 * destination, device data and saved destinations, plus commands to fill fields, set the input
 * type, show progress and report results. Error handling comes from the base error view it
 * extends.
 */
package com.telronor.app_s.userinterface.payout.ticket.available;

import com.telronor.app_s.models.data.autocompletion.AutocompleteBase;
import com.telronor.app_s.models.data.autocompletion.Autocompletion;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketListItemChild;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseErrorView;

import java.util.LinkedHashMap;
import java.util.List;

public interface CustomerPayoutTicketView extends MVPBaseErrorView {
    /**
     * May return null, in which case the presenter hides the destination field and shows no ticket
     * data.
     */
    WithdrawTicketListItemChild getPayoutTicketListItemChild();

    void hideDestinationEditText();

    void showIcon(String url);

    void showName(String name);

    void showPrice(String price, String currency);

    void showCoins(String coins);

    void showDestinationHint(String hint);

    void setDestinationEmailImeOptions();

    void setDestinationPhoneImeOptions();

    void setDestinationTextImeOptions();

    String getObjectId();

    String getDestinationProperty();

    /**
     * The raw text as typed; the presenter trims it only to test whether it is empty.
     */
    String getEnteredDestinationValue();

    void showDestinationEmptyError();

    void showSuccessToast();

    void dismissDialog();

    void setSuccessPayoutResult();

    void showProgressDialog();

    void dismissProgressDialog();

    LinkedHashMap<String, String> getDeviceParams();

    List<Autocompletion> getAutocompleteObjects();

    /**
     * Called at init and again after a successful payout, to refresh the suggestions.
     */
    void updateAutocompleteAdapterObjects(List<? extends AutocompleteBase> autocompletionObjects);

    void addAutocompleteObject(String autocompleteObject);

    /**
     * Sent after a completed payout so that other screens can refresh the balance.
     */
    void sendBalanceUpdateBroadcast();
}
