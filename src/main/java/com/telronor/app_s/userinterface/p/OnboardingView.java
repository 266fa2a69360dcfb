/*
 * Contract the onboarding presenter drives: checking and requesting phone permission, opening the
 * policy, showing and hiding three step views, button labels and a disclaimer.
 */
package com.telronor.app_s.userinterface.p;

import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

public interface OnboardingView extends MVPBaseView
{
    boolean hasPhonePermission();

    void requestPermission();

    void openPolicy();

    void showInitScreen();

    void showFirstView();

    void showSecondView();

    void hideFirstView();

    void hideSecondView();

    void showThirdView();

    void setAcceptTermsBtnText();

    void setContinueBtnText();

    void showDisclaimer();
}
