package com.zalrizo.android.data.repository.payout;

import com.zalrizo.android.data.models.payout.PayoutTicket;
import com.zalrizo.android.data.models.payout.PayoutTicketListItemChild;
import com.zalrizo.android.data.models.payout.country.PayoutTicketCountry;
import com.zalrizo.android.data.models.payout_history.PayoutHistory;
import com.zalrizo.android.network.API;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public interface PayoutRepository {
    void setAPI(API api);

    Observable<PayoutHistory> getPayoutHistoryList(LinkedHashMap<String, String> params);

    /**
     * Emits the ticket tree unchanged. getPayoutTicketPopular reads the same endpoint but flattens
     * it.
     */
    Observable<List<PayoutTicket>> getPayoutTicket(LinkedHashMap<String, String> params);

    /**
     * Emits a single list of child items, which is empty when no ticket holds any.
     */
    Observable<List<PayoutTicketListItemChild>> getPayoutTicketPopular(LinkedHashMap<String, String> params);

    Observable<Map<String, PayoutTicketCountry>> getPayoutTicketCountry(LinkedHashMap<String, String> params);

    Observable<Object> createCustomerPayoutTicketRequest(LinkedHashMap<String, String> params);
}
