/*
 * The screen contract for the promo presenter: read the code and device id, hide the keyboard,
 * show the result, navigate.
 */
package com.telronor.app_s.userinterface.p.promo;

import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

public interface PromoView extends MVPBaseView {
    String getPromoCode();
    @Override
    String getDeviceId_2();
    void hideKeyboard();
    void showSuccessView();
    void showFailureView();
    void openMainPage();
}
