package com.zalrizo.android.data.models.payout.custom;

import com.zalrizo.android.data.models.payout.PayoutTicketListItemChild;

import java.util.List;

public class PayoutTicketChild {

    private List<PayoutTicketListItemChild> itemList;

    public PayoutTicketChild(List<PayoutTicketListItemChild> itemList) {
        this.itemList = itemList;
    }

    public List<PayoutTicketListItemChild> getItemList() {
        return itemList;
    }
}
