/*
 * Declares the payout requests: history, ticket lists, popular tickets, tickets by country, and
 * submitting a payout ticket request. Every method takes params as a LinkedHashMap and returns an
 * rx Observable over the API set through setAPI.
 */
package com.telronor.app_s.models.repository.payout;

import com.telronor.app_s.models.data.withdraw.WithdrawTicket;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketListItemChild;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketCountry;
import com.telronor.app_s.models.data.withdraw_history.WithdrawHistory;
import com.telronor.app_s.networking.API;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public interface PayoutRepository {
    void setAPI(API api);

    Observable<WithdrawHistory> getPayoutHistoryList(LinkedHashMap<String, String> params);

    Observable<List<WithdrawTicket>> getPayoutTicket(LinkedHashMap<String, String> params);

    Observable<List<WithdrawTicketListItemChild>> getPayoutTicketPopular(LinkedHashMap<String, String> params);

    Observable<Map<String, WithdrawTicketCountry>> getPayoutTicketCountry(LinkedHashMap<String, String> params);

    /**
     * Typed as Object, so callers learn only success or error, not a typed body.
     */
    Observable<Object> createCustomerPayoutTicketRequest(LinkedHashMap<String, String> params);
}
