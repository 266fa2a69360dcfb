/*
 * Fetches the raffle list through the lottery repository and pushes it into LotteryListView. Every
 * trigger (resume, retry, swipe, external refresh) runs getLotteryList, which sends a request
 * signed with the device id, shows the progress template on subscribe and the success template on
 * completion. Each result replaces the adapter rows, reports the item count and stores the list
 * for click lookup. Errors go to handleError, whose two callbacks both reload. Each subscription
 * is registered with addSubscription.
 */
package com.telronor.app_s.userinterface.lottery.list;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.raffle_item.RaffleItem;
import com.telronor.app_s.models.data.raffle_item.RaffleList;
import com.telronor.app_s.models.repository.lottery.LotteryRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.Subscription;

public class LotteryListPresenter extends BasePresenter {

    LotteryListView view;

    public LotteryListPresenter(LotteryListView view, API api) {
        this.view = view;
        this.api = api;
    }

    public void init() {
    }

    public void onResume() {
        getLotteryList();
    }

    final void getLotteryList() {
        // A new request and subscription is made on each call, so rapid triggers such as resume
        // plus swipe can run overlapping loads.
        Subscription subscription = LotteryRepositoryProvider.provideRepository(api)
                .getLotteryList(getLotteryListParams())
                .doOnSubscribe(() -> view.showProgressTemplateView())
                .subscribe(new Subscriber<RaffleList>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both callbacks passed to handleError run the same reload, so either path
                        // repeats the whole request.
                        handleError(e, view, () -> {
                            getLotteryList();
                        }, () -> {
                            getLotteryList();
                        }, view.getDeviceParams());

                    }

                    @Override
                    public void onNext(RaffleList lotteryList) {
                        // A null item list leaves the screen unchanged, yet onCompleted still
                        // switches to the success template.
                        if (lotteryList.getItemList() != null) {
                            view.updateAdapterObjects(lotteryList.getItemList());
                            view.showLotteryCount(lotteryList.getItemList().size());
                            // The stored copy feeds onItemClick, so a click after this update
                            // finds the item's index in the fresh list.
                            view.setLotteries(lotteryList.getItemList());
                        }
                    }
                });
        addSubscription(subscription);
    }

    private LinkedHashMap<String, String> getLotteryListParams() {
        // A LinkedHashMap keeps insertion order, here the single udidLight entry from the view,
        // before addRequestSign processes the map.
        return ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{

            put("udidLight", view.getDeviceId_2());

        }}, true);
    }

    public void onTryUploadDataAgainClick() {
        getLotteryList();
    }

    public void onItemClick(Object object) {
        if (object instanceof RaffleItem) {
            RaffleItem lottery = (RaffleItem) object;
            ArrayList<RaffleItem> lotteries = view.getLotteries();
            // indexOf matches by equals; for the third item in the stored list position is 2, and
            // an item absent from it gives -1.
            int position = lotteries.indexOf(lottery);
            view.openLotteryDetailActivity(lottery, lotteries, position);
        }
    }

    public void onSwipeRefresh() {
        getLotteryList();
    }

    public void onRefresh() {
        getLotteryList();
    }
}
