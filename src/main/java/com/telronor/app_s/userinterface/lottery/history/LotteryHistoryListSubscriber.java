/*
 * Handles the result of a full reload of the history list: it replaces the rows, sets paging state
 * from the first page's size and then builds pagination. Errors go to the presenter's shared error
 * handling with a full reload as retry.
 */
package com.telronor.app_s.userinterface.lottery.history;

import com.telronor.app_s.models.data.raffle_item.RaffleHistoryList;

import rx.Subscriber;

class LotteryHistoryListSubscriber extends Subscriber<RaffleHistoryList> {

    final LotteryHistoryPresenter presenter;

    LotteryHistoryListSubscriber(LotteryHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
        presenter.view.showSuccessTemplateView();
        presenter.view.enableSwipeToRefresh();
    }

    @Override
    public void onError(Throwable e) {
        presenter.handleError(e,
                presenter.view,
                () -> presenter.getLotteryHistoryList(),
                () -> presenter.getLotteryHistoryList(),
                presenter.view.getDeviceParams());
        presenter.view.setIsLoading(false);
    }

    @Override
    public void onNext(RaffleHistoryList lotteryHistoryList) {
        // A null item list leaves rows and offset unchanged, but pagination is still set up.
        if (lotteryHistoryList.getItemList() != null) {
            int size = lotteryHistoryList.getItemList().size();

            // A first page shorter than LIMIT means there are no more pages, e.g. 12 of 30 rows
            // sets the end flag; exactly 30 keeps paging on.
            if (size < LotteryHistoryPresenter.LIMIT) {
                presenter.view.setHasLoadedAllItems(true);
                presenter.view.setHasMoreDataToLoad(false);
            }

            presenter.view.updateAdapterObjects(lotteryHistoryList.getItemList());
            // Offset becomes the first page's size, so the next page starts right after it.
            presenter.view.setOffset(size);
        }

        presenter.view.setupPagination();
        presenter.view.setIsLoading(false);
    }
}
