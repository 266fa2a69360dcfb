/*
 * The contract that the confirmation presenter drives. It reads the typed code and device id, and
 * toggles progress, the timer, warnings, the resend button and navigation.
 */
package com.telronor.app_s.userinterface.p.login.phone_confirmation;

import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

public interface PhoneConfirmationView extends MVPBaseView {
    @Override
    String getDeviceId_2();
    String getPhoneNumber();
    String getCode();

    void showProgress();
    void hideProgress();
    void hideKeyboard();
    void showWarning(String text);
    void hideTimerText();
    void setTimerText(long secondsLeft);
    void showResendCodeBtn();
    void resendCode();
    void openMainPage();

}
