/*
 * Declares what the payout request presenter needs from its screen: getters for the item, item id,
 * destination key and typed text, and commands to fill content, switch the keyboard, report
 * errors, persist suggestions and close. The device id getter the presenter also calls is
 * inherited from MVPBaseErrorView.
 */
package com.zalrizo.android.ui.payout.ticket.available;

import com.zalrizo.android.data.models.autocomplete.Autocomplete;
import com.zalrizo.android.data.models.autocomplete.AutocompleteBase;
import com.zalrizo.android.data.models.payout.PayoutTicketListItemChild;
import com.zalrizo.android.ui.base.interfaces.MVPBaseErrorView;

import java.util.List;

public interface CustomerPayoutTicketView extends MVPBaseErrorView {

    PayoutTicketListItemChild getPayoutTicketListItemChild();

    void showIcon(String url);

    void showName(String name);

    void showCoins(String coins);

    void updateAutocompleteAdapterObjects(List<? extends AutocompleteBase> objects);

    void dismissProgressDialog();

    void hideDestinationEditText();

    void showDestinationHint(String hint);

    void setDestinationEmailImeOptions();

    void setDestinationPhoneImeOptions();

    void setDestinationTextImeOptions();

    /**
     * The returned name also serves as the request parameter key for the destination value.
     */
    String getDestinationProperty();

    String getEnteredDestinationValue();

    void showDestinationEmptyError();

    void showSuccessDialog();

    void dismissDialog();

    String getObjectId();

    void showProgressDialog();

    List<Autocomplete> getAutocompleteObjects();

    void addAutocompleteObject(String text);

    void sendBalanceUpdateBroadcast();

}
