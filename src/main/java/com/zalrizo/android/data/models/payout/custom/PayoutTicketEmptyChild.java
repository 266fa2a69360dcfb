package com.zalrizo.android.data.models.payout.custom;

public class PayoutTicketEmptyChild {

    private String emptyText;

    public PayoutTicketEmptyChild(String emptyText) {
        this.emptyText = emptyText;
    }

    public String getEmptyText() {
        return emptyText;
    }
}
