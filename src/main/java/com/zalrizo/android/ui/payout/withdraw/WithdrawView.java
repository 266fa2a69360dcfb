/*
 * Contract the withdraw presenter drives: it shows the mixed payout rows, holds the current
 * country code that the presenter reads and writes, and fills and positions the country spinner.
 */
package com.zalrizo.android.ui.payout.withdraw;

import com.zalrizo.android.data.models.payout.PayoutTicketListItemChild;
import com.zalrizo.android.data.models.payout.country.PayoutTicketCountry;
import com.zalrizo.android.ui.base.interfaces.MVPBaseView;

import java.util.List;

public interface WithdrawView extends MVPBaseView {
    void setCountryCode(String countryCode);

    void updateAdapterObjects(List<Object> objects);

    void showCustomerPayoutTicketDialog(PayoutTicketListItemChild item);

    String getCountryCode();

    void updateCountrySpinnerAdapterObjects(List<PayoutTicketCountry> payoutTicketCountryList);

    void showSelectedCountry(int position);
}
