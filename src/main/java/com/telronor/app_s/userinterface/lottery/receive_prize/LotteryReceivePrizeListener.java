/*
 * Callback that LotteryReceivePrizeDialog invokes from callOnLotteryPrizeReceivedListener.
 */
package com.telronor.app_s.userinterface.lottery.receive_prize;

public interface LotteryReceivePrizeListener {

    void onLotteryPrizeReceived();
}
