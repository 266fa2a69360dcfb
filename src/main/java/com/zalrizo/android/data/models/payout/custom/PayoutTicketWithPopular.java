package com.zalrizo.android.data.models.payout.custom;

import com.zalrizo.android.data.models.payout.PayoutTicket;
import com.zalrizo.android.data.models.payout.PayoutTicketListItemChild;

import java.util.List;

public class PayoutTicketWithPopular {

    private List<PayoutTicketListItemChild> popular;
    private List<PayoutTicket> payoutTickets;

    public PayoutTicketWithPopular(List<PayoutTicketListItemChild> popular, List<PayoutTicket> payoutTickets) {
        this.popular = popular;
        this.payoutTickets = payoutTickets;
    }

    public List<PayoutTicketListItemChild> getPopular() {
        return popular;
    }

    public List<PayoutTicket> getPayoutTickets() {
        return payoutTickets;
    }
}
