/*
 * Wraps a list of ticket options so it can sit under a WithdrawTicketParent, and is Serializable
 * so that parent can be serialized too.
 */
package com.telronor.app_s.models.data.withdraw;

import java.io.Serializable;
import java.util.List;

public class WithdrawTicketChild implements Serializable {

    private List<WithdrawTicketListItemChild> itemList;

    public WithdrawTicketChild(List<WithdrawTicketListItemChild> itemList) {
        this.itemList = itemList;
    }

    public List<WithdrawTicketListItemChild> getItemList() {
        return itemList;
    }
}
