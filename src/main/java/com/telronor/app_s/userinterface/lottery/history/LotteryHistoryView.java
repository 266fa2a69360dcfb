/*
 * Contract the presenter uses to drive the history screen: swipe toggles, replacing or appending
 * rows, the prize dialog, and paging state kept in the view and read back by the presenter.
 */
package com.telronor.app_s.userinterface.lottery.history;

import com.telronor.app_s.models.data.raffle_item.RaffleHistory;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

import java.util.List;

public interface LotteryHistoryView extends MVPBaseView {

    void enableSwipeToRefresh();

    void disableSwipeToRefresh();

    void setupPagination();

    void unbindPagination();

    void setIsLoading(boolean loading);

    void setHasLoadedAllItems(boolean loadedAllItems);

    boolean hasLoadedAllItems();

    void setOffset(int offset);

    /**
     * Read when building each request's offset parameter.
     */
    int getOffset();

    void setHasMoreDataToLoad(boolean value);

    void updateAdapterObjects(List<RaffleHistory> lotteryHistories);

    void appendAdapterObjects(List<RaffleHistory> lotteryHistories);

    void openLotteryReceivePrizeDialog(String lotteryId, String destinationProperty, String destinationPropertyPlaceholder);
}
