/*
 * Contract the details presenter uses to set the screen title, replace the grid's items and open
 * the payout dialog for one item.
 */
package com.telronor.app_s.userinterface.payout.withdraw.details;

import com.telronor.app_s.models.data.withdraw.WithdrawTicketListItemChild;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

import java.util.List;

public interface WithdrawDetailsView extends MVPBaseView {
    void setTitle(String title);

    void updateAdapterObjects(List<WithdrawTicketListItemChild> object);

    void showCustomerPayoutTicketDialog(WithdrawTicketListItemChild object);
}
