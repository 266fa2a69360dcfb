/*
 * Feeds one WithdrawTicketParent to the details view. init sets the title and the child items, and
 * a tap on a child asks the view to open the payout dialog.
 */
package com.telronor.app_s.userinterface.payout.withdraw.details;

import com.telronor.app_s.models.data.withdraw.WithdrawTicketListItemChild;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketParent;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;

public class WithdrawDetailsPresenter extends BasePresenter {
    private WithdrawDetailsView view;
    private WithdrawTicketParent data;

    WithdrawDetailsPresenter(WithdrawDetailsView view, API api,
                             WithdrawTicketParent data) {
        this.view = view;
        this.api = api;
        this.data = data;
    }

    void init() {
        // Both data and its child must be non-null; parents built by WithdrawPresenter are always
        // given a child.
        view.setTitle(data.getTitle());
        view.updateAdapterObjects(data.getChild().getItemList());
    }

    void onItemClick(Object object) {
        // A click on any other object does nothing.
        if (object instanceof WithdrawTicketListItemChild) {
            view.showCustomerPayoutTicketDialog((WithdrawTicketListItemChild) object);
        }
    }
}
