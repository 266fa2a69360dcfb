/*
 * Picks the success dialog's title and description from the destination kind and closes the dialog
 * on OK, keeping no state besides the view.
 */
package com.telronor.app_s.userinterface.lottery.receive_prize.success;

public class LotteryReceivePrizeSuccessPresenter {
    private LotteryReceivePrizeSuccessView view;

    public LotteryReceivePrizeSuccessPresenter(LotteryReceivePrizeSuccessView view) {
        this.view = view;
    }

    /**
     * Null or unrecognised kinds skip both setters, leaving title and description untouched; the
     * guard also keeps null out of the string switches.
     */
    public void init() {
        boolean isDestinationPropertyOk = isDestinationPropertyOk();
        if (isDestinationPropertyOk) {
            initTitle();
            initDescription();
        }
    }

    private boolean isDestinationPropertyOk() {
        String destinationProperty = view.getDestinationProperty();
        return destinationProperty != null && (destinationProperty.equals("destinationEmail") ||
                destinationProperty.equals("destinationPhone"));
    }

    private void initTitle() {
        switch (view.getDestinationProperty()) {
            case "destinationEmail":
                view.showEmailTitle();
                break;
            case "destinationPhone":
                view.showPhoneTitle();
                break;
        }
    }

    private void initDescription() {
        switch (view.getDestinationProperty()) {
            case "destinationEmail":
                view.showEmailDescription();
                break;
            case "destinationPhone":
                view.showPhoneDescription();
                break;
        }
    }

    public void onOkButtonClick() {
        view.dismissDialog();
    }
}
