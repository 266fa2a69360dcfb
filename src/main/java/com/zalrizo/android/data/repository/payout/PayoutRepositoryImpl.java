package com.zalrizo.android.data.repository.payout;

import com.zalrizo.android.data.models.payout.PayoutTicket;
import com.zalrizo.android.data.models.payout.PayoutTicketListItem;
import com.zalrizo.android.data.models.payout.PayoutTicketListItemChild;
import com.zalrizo.android.data.models.payout.country.PayoutTicketCountry;
import com.zalrizo.android.data.models.payout_history.PayoutHistory;
import com.zalrizo.android.network.API;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Results are delivered on the Android main thread. api must be set before any call.
 */
public class PayoutRepositoryImpl implements PayoutRepository {

    private API api;

    @Override
    public void setAPI(API api) {
        this.api = api;
    }

    @Override
    public Observable<PayoutHistory> getPayoutHistoryList(LinkedHashMap<String, String> params) {
        return api.getPayoutHistoryList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<PayoutTicket>> getPayoutTicket(LinkedHashMap<String, String> params) {
        return api.getPayoutTicketMethodItemList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // Flattens tickets -> list items -> child items, skipping levels with empty item lists.
    @Override
    public Observable<List<PayoutTicketListItemChild>> getPayoutTicketPopular(LinkedHashMap<String, String> params) {
        // This is the same request as getPayoutTicket, walked down to its third level of items.
        return api.getPayoutTicketMethodItemList(params)
                .flatMap(new Func1<List<PayoutTicket>, Observable<?>>() {
                    @Override
                    public Observable<?> call(List<PayoutTicket> payoutTicketMethods) {
                        return Observable.from(payoutTicketMethods);
                    }
                })
                .ofType(PayoutTicket.class)
                .filter(new Func1<PayoutTicket, Boolean>() {
                    @Override
                    public Boolean call(PayoutTicket payoutTicketMethod) {
                        // The null check must come first, or isEmpty throws NullPointerException
                        // on a ticket without a list.
                        return payoutTicketMethod.getItemList() != null && !payoutTicketMethod.getItemList().isEmpty();
                    }
                })
                .flatMap(new Func1<PayoutTicket, Observable<?>>() {
                    @Override
                    public Observable<?> call(PayoutTicket payoutTicketMethod) {
                        return Observable.from(payoutTicketMethod.getItemList());
                    }
                })
                .ofType(PayoutTicketListItem.class)
                .filter(new Func1<PayoutTicketListItem, Boolean>() {
                    @Override
                    public Boolean call(PayoutTicketListItem payoutTicketMethodListItem) {
                        return payoutTicketMethodListItem.getItemList() != null && !payoutTicketMethodListItem.getItemList().isEmpty();
                    }
                })
                .flatMap(new Func1<PayoutTicketListItem, Observable<?>>() {
                    @Override
                    public Observable<?> call(PayoutTicketListItem payoutTicketMethodListItem) {
                        return Observable.from(payoutTicketMethodListItem.getItemList());
                    }
                })
                .ofType(PayoutTicketListItemChild.class)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Map<String, PayoutTicketCountry>> getPayoutTicketCountry(LinkedHashMap<String, String> params) {
        return api.getPayoutTicketCountry(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> createCustomerPayoutTicketRequest(LinkedHashMap<String, String> params) {
        return api.createCustomerPayoutTicketRequest(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
