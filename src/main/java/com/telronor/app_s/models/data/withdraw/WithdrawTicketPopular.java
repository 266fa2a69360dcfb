/*
 * Wraps a list of ticket options under its own type, apart from the parent-and-child grouping.
 */
package com.telronor.app_s.models.data.withdraw;

import java.util.List;

public class WithdrawTicketPopular {

    private List<WithdrawTicketListItemChild> itemList;

    public WithdrawTicketPopular(List<WithdrawTicketListItemChild> itemList) {
        this.itemList = itemList;
    }

    public List<WithdrawTicketListItemChild> getItemList() {
        return itemList;
    }
}
