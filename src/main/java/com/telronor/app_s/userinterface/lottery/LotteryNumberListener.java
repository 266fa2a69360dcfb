package com.telronor.app_s.userinterface.lottery;

/**
 * Told by the lottery list how many lotteries are active once the list has loaded.
 */
public interface LotteryNumberListener {

    void onNumberOfActiveLotteriesDetermined(int count);
}
