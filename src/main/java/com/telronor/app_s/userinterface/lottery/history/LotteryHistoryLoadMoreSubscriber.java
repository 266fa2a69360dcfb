/*
 * Handles one additional page of history by appending its rows and advancing the offset; the
 * presenter's doOnTerminate clears the loading flag, so completion needs no work here.
 */
package com.telronor.app_s.userinterface.lottery.history;

import com.telronor.app_s.models.data.raffle_item.RaffleHistoryList;

import rx.Subscriber;

class LotteryHistoryLoadMoreSubscriber extends Subscriber<RaffleHistoryList> {

    final LotteryHistoryPresenter presenter;

    LotteryHistoryLoadMoreSubscriber(LotteryHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        presenter.handleError(e,
                presenter.view,
                () -> presenter.onLoadMore(),
                () -> presenter.onLoadMore(),
                presenter.view.getDeviceParams());
        // Turning off the loading row stops Paginate from requesting more pages after a failure;
        // the error handler's retry calls onLoadMore again.
        presenter.view.setHasMoreDataToLoad(false);
    }

    @Override
    public void onNext(RaffleHistoryList lotteryHistoryList) {
        if (lotteryHistoryList.getItemList() != null) {
            int size = lotteryHistoryList.getItemList().size();

            if (size < LotteryHistoryPresenter.LIMIT) {
                presenter.view.setHasLoadedAllItems(true);
                presenter.view.setHasMoreDataToLoad(false);
            }

            presenter.view.appendAdapterObjects(lotteryHistoryList.getItemList());
            // Offset accumulates, e.g. 30 after the first page plus a page of 12 gives 42.
            presenter.view.setOffset(presenter.view.getOffset() + size);
        }
    }
}
