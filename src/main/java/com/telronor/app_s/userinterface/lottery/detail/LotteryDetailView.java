/*
 * Declares the calls LotteryDetailPresenter makes on its screen. They cover reading the displayed
 * raffle item, setting already-formatted text, toggling buttons and dialogs, opening the full
 * participant list and announcing a balance change after a bet.
 */
package com.telronor.app_s.userinterface.lottery.detail;

import com.telronor.app_s.models.data.raffle_item.RaffleCustomer;
import com.telronor.app_s.models.data.raffle_item.RaffleItem;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

import java.util.List;

public interface LotteryDetailView extends MVPBaseView {

    /**
     * The presenter treats a null result as no item in init, getBidAmount, the bid parameters and
     * the show-all click.
     */
    RaffleItem getLottery();

    void showIcon(String url);

    void showName(String value);

    void showTypeText(String value);

    void showCoinsCurrentRequired(String value);

    void showBetAmount(String value);

    void showChanceToWin(String value);

    void showMyBets(String value);

    void showBetsAmount(String value);

    void showCustomerCount(int value);

    void updateAdapterObjects(List<RaffleCustomer> customerList);

    void showDescription(String value);

    void openLotteryCustomerListActivity(String lotteryId);

    void showShowAllCustomersButton();

    void hideShowAllCustomersButton();

    void showPlaceBetConfirmDialog(String bidAmount);

    void showPlaceBetSuccessDialog(int bidAmount);

    void enablePlaceBetButton();

    void disablePlaceBetButton();

    void sendBalanceUpdateBroadcast();
}
