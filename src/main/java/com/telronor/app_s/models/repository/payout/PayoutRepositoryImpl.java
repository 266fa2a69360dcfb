/*
 * Wraps the payout calls on the API in Observables, and most of them pass the response through
 * unchanged. getPayoutTicketPopular makes the same ticket request as getPayoutTicket. It then
 * walks the three levels of the response, which are tickets, their list items and those items'
 * children, into one flat list of children.
 */
package com.telronor.app_s.models.repository.payout;

import com.telronor.app_s.models.data.withdraw.WithdrawTicket;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketListItem;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketListItemChild;
import com.telronor.app_s.models.data.withdraw.WithdrawTicketCountry;
import com.telronor.app_s.models.data.withdraw_history.WithdrawHistory;
import com.telronor.app_s.networking.API;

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

    /**
     * This is null until setAPI runs. Each method dereferences it while building its chain, so a
     * call made earlier throws NullPointerException at once.
     */
    private API api;

    @Override
    public void setAPI(API api) {
        this.api = api;
    }

    @Override
    public Observable<WithdrawHistory> getPayoutHistoryList(LinkedHashMap<String, String> params) {
        return api.getPayoutHistoryList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<WithdrawTicket>> getPayoutTicket(LinkedHashMap<String, String> params) {
        return api.getPayoutTicketMethodItemList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // Flattens tickets -> list items -> child items, skipping levels with empty item lists.
    @Override
    public Observable<List<WithdrawTicketListItemChild>> getPayoutTicketPopular(LinkedHashMap<String, String> params) {
        // This is the same request as getPayoutTicket, walked down to its third level of items.
        return api.getPayoutTicketMethodItemList(params)
                .flatMap(new Func1<List<WithdrawTicket>, Observable<?>>() {
                    @Override
                    public Observable<?> call(List<WithdrawTicket> payoutTicketMethods) {
                        // Observable.from emits the tickets one at a time and synchronously, so
                        // the later flatMaps keep the order of tickets and items in the final
                        // list.
                        return Observable.from(payoutTicketMethods);
                    }
                })
                .ofType(WithdrawTicket.class)
                .filter(new Func1<WithdrawTicket, Boolean>() {
                    // The ofType just above restores the type that Observable<?> loses. It also
                    // drops any element that is not a WithdrawTicket, null elements included, so
                    // payoutTicketMethod here is never null.
                    @Override
                    public Boolean call(WithdrawTicket payoutTicketMethod) {
                        // The null check must come first, or isEmpty throws NullPointerException
                        // on a ticket without a list.
                        return payoutTicketMethod.getItemList() != null && !payoutTicketMethod.getItemList().isEmpty();
                    }
                })
                .flatMap(new Func1<WithdrawTicket, Observable<?>>() {
                    @Override
                    public Observable<?> call(WithdrawTicket payoutTicketMethod) {
                        return Observable.from(payoutTicketMethod.getItemList());
                    }
                })
                .ofType(WithdrawTicketListItem.class)
                .filter(new Func1<WithdrawTicketListItem, Boolean>() {
                    // This is the same guard one level down: an item with a null or empty child
                    // list adds nothing. For example, one ticket with items A (children c1, c2)
                    // and B (empty list), plus a second ticket with no items, yields [c1, c2].
                    @Override
                    public Boolean call(WithdrawTicketListItem payoutTicketMethodListItem) {
                        return payoutTicketMethodListItem.getItemList() != null && !payoutTicketMethodListItem.getItemList().isEmpty();
                    }
                })
                .flatMap(new Func1<WithdrawTicketListItem, Observable<?>>() {
                    @Override
                    public Observable<?> call(WithdrawTicketListItem payoutTicketMethodListItem) {
                        // The toList below gathers every child into one list and emits it only
                        // when the request completes. If nothing gets past the filters, it emits
                        // an empty list, and an error from any step is passed on instead of a
                        // list.
                        return Observable.from(payoutTicketMethodListItem.getItemList());
                    }
                })
                .ofType(WithdrawTicketListItemChild.class)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Map<String, WithdrawTicketCountry>> getPayoutTicketCountry(LinkedHashMap<String, String> params) {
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
