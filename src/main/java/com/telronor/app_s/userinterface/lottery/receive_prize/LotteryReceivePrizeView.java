/*
 * Contract between LotteryReceivePrizePresenter and the prize-claim screen: the presenter reads
 * the lottery id, destination kind, placeholder and typed text through it, and drives field
 * visibility, errors, the OK button, progress and dialog closing.
 */
package com.telronor.app_s.userinterface.lottery.receive_prize;

import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

public interface LotteryReceivePrizeView extends MVPBaseView {

    String getLotteryId();

    /**
     * The presenter acts only on "destinationEmail" and "destinationPhone"; any other value hides
     * the field.
     */
    String getDestinationProperty();


    void hideProgressBar();
    void showProgressBar();

    void disableOkButton();
    void enableOkButton();

    void sendBalanceUpdateBroadcast();

    void showDestination();
    void hideDestination();

    void hideDestinationFieldError();
    void showDestinationEmptyFieldError();
    void showDestinationEmailInvalidFieldError();

    void setDestinationTextImeOptions();
    void setDestinationEmailImeOptions();
    void setDestinationPhoneImeOptions();



    void showEmailDescription();
    void showPhoneDescription();

    void dismissDialog();

    void showDestinationHint(String hint);

    String getDestinationPropertyPlaceholder();
    String getEnteredDestination();
    /**
     * Supplies the destinationPhone request value, while emptiness checks read
     * getEnteredDestination.
     */
    String getEnteredPhoneDestination();

    void callOnLotteryPrizeReceivedListener();

    void initPhoneMask(String countryCode);

    void setProfileCountryCode(String countryCode);
    String getProfileCountryCode();

    void showSuccessDialog(String destinationProperty);
}
