package com.telronor.app_s.userinterface.lottery;

/**
 * A tab of the lottery screen that reloads its data when it is shown again.
 */
public interface LotteryRefreshView {

    void refresh();
}
