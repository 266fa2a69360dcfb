/*
 * Callback carrying the history entry whose prize-receiving button was tapped.
 */
package com.telronor.app_s.userinterface.lottery.history;

import com.telronor.app_s.models.data.raffle_item.RaffleHistory;

public interface OnReceiverPrizeButtonClickListener {

    void onReceiverPrizeButtonClick(RaffleHistory lotteryHistory);
}
