/*
 * Loads the user's lottery history in pages of LIMIT rows from the lottery repository and pushes
 * results into the view. getLotteryHistoryList restarts from offset 0 and its subscriber replaces
 * the list, while onLoadMore requests the page at the view's current offset and its subscriber
 * appends. Paging state lives in the view, so both requests read the offset from there when
 * building parameters. Init, retry, swipe, refresh and a claimed prize all trigger a full reload.
 */
package com.telronor.app_s.userinterface.lottery.history;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.raffle_item.RaffleHistory;
import com.telronor.app_s.models.repository.lottery.LotteryRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;

import java.util.LinkedHashMap;

import rx.Subscription;
import rx.functions.Action0;

public class LotteryHistoryPresenter extends BasePresenter {

    LotteryHistoryView view;

    public LotteryHistoryPresenter(LotteryHistoryView view, API api) {
        this.view = view;
        this.api = api;
    }

    public void init() {
        getLotteryHistoryList();
    }

    public void onTryUploadDataAgainClick() {
        getLotteryHistoryList();
    }

    public void onSwipeRefresh() {
        getLotteryHistoryList();
    }

    final void getLotteryHistoryList() {
        // Swipe stays off during the reload; the list subscriber turns it back on when the request
        // completes.
        view.disableSwipeToRefresh();
        // Must run before the parameters are built, since they read the offset from the view; this
        // makes a reload always start at 0.
        resetPaginateValues();
        view.setIsLoading(true);

        Subscription subscription = LotteryRepositoryProvider.provideRepository(api)
                .getLotteryHistoryList(getLotteryHistoryListParams())
                .doOnSubscribe(() -> view.showProgressTemplateView())
                .subscribe(new LotteryHistoryListSubscriber(this));

        addSubscription(subscription);
    }

    private LinkedHashMap<String, String> getLotteryHistoryListParams() {
        // Insertion-ordered map of device id, offset and page size, passed to
        // ApiUtils.addRequestSign, whose result is sent as the request parameters.
        return ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
            put("offset", String.valueOf(view.getOffset()));
            put("limit", String.valueOf(LIMIT));
        }}, true);
    }

    /**
     * Page size; a page with fewer rows marks the end of the history.
     */
    static final int LIMIT = 30;

    private void resetPaginateValues() {
        view.setOffset(0);
        view.setHasLoadedAllItems(false);
        view.setIsLoading(false);
    }

    public void onLoadMore() {
        Subscription subscription = LotteryRepositoryProvider.provideRepository(api)
                .getLotteryHistoryList(getLotteryHistoryListParams())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.setIsLoading(true);
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.setIsLoading(false);
                    }
                })
                .subscribe(new LotteryHistoryLoadMoreSubscriber(this));

        addSubscription(subscription);
    }

    public void onReceiverPrizeButtonClick(RaffleHistory lotteryHistory) {
        // Only the id and the two destination fields are passed on to the dialog.
        view.openLotteryReceivePrizeDialog(
                lotteryHistory.getId(),
                lotteryHistory.getDestinationProperty(),
                lotteryHistory.getDestinationPropertyPlaceholder());
    }

    public void onLotteryPrizeReceived() {
        // After a prize is claimed the whole list is reloaded from offset 0.
        getLotteryHistoryList();
    }

    public void onRefresh() {
        getLotteryHistoryList();
    }
}
