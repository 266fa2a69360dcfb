/*
 * Contract LotteryListPresenter uses to replace displayed rows, report the active count, keep the
 * list for clicks and open details.
 */
package com.telronor.app_s.userinterface.lottery.list;

import com.telronor.app_s.models.data.raffle_item.RaffleItem;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

import java.util.ArrayList;
import java.util.List;

public interface LotteryListView extends MVPBaseView {

    void updateAdapterObjects(List<RaffleItem> raffleItems);

    /**
     * position is the index of raffleItem within lotteries, as computed by the presenter.
     */
    void openLotteryDetailActivity(RaffleItem raffleItem, ArrayList<RaffleItem> lotteries, int position);

    void showLotteryCount(int count);

    void setLotteries(List<RaffleItem> lotteries);

    ArrayList<RaffleItem> getLotteries();
}
