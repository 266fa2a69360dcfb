/*
 * Callbacks the success presenter uses to read the destination kind, set the dialog's texts and
 * close it.
 */
package com.telronor.app_s.userinterface.lottery.receive_prize.success;

public interface LotteryReceivePrizeSuccessView {

    String getDestinationProperty();

    void showPhoneTitle();
    void showEmailTitle();

    void showPhoneDescription();
    void showEmailDescription();

    void dismissDialog();
}
