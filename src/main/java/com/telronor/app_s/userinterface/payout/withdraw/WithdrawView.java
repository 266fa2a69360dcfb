/*
 * Contract the withdrawal presenter drives: it stores and reads the country code, replaces the
 * list's objects, and opens the profile, the payout dialog or the details screen.
 */
package com.telronor.app_s.userinterface.payout.withdraw;

import com.telronor.app_s.models.data.withdraw.WithdrawTicketListItemChild;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketParent;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

import java.util.List;

public interface WithdrawView extends MVPBaseView {

    void openProfile();

    void openThisAppGooglePlay();

    void setCountryCode(String countryCode);

    void updateAdapterObjects(List<Object> object);

    void showCustomerPayoutTicketDialog(WithdrawTicketListItemChild object);

    void showWithdrawDetailsScreen(WithdrawTicketParent object);

    /**
     * The presenter writes the code through setCountryCode and reads it back here when building
     * request parameters.
     */
    String getCountryCode();
}
