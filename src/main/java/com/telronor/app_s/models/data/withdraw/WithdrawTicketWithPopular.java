/*
 * Pairs a list of ticket options with a list of WithdrawTicket objects. Both are stored exactly as
 * given at construction, with no copying or null checks.
 */
package com.telronor.app_s.models.data.withdraw;

import java.util.List;

public class WithdrawTicketWithPopular {

    private List<WithdrawTicketListItemChild> popular;
    private List<WithdrawTicket> payoutTickets;

    public WithdrawTicketWithPopular(List<WithdrawTicketListItemChild> popular, List<WithdrawTicket> payoutTickets) {
        this.popular = popular;
        this.payoutTickets = payoutTickets;
    }

    public List<WithdrawTicketListItemChild> getPopular() {
        return popular;
    }

    public List<WithdrawTicket> getPayoutTickets() {
        return payoutTickets;
    }
}
