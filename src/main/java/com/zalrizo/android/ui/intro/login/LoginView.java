/*
 * Callbacks LoginPresenter needs from a login screen: device id, phone text, phone progress and
 * warnings, keyboard hiding, confirmation dialog and main page.
 */
package com.zalrizo.android.ui.intro.login;

import com.zalrizo.android.ui.base.interfaces.MVPBaseView;

public interface LoginView extends MVPBaseView {
    @Override
    String getDeviceId();

    void showProgressPhone();
    void hideProgressPhone();

    void hideKeyboard();
    void openMainPage();

    String getPhoneNumber();
    void showIncorrectPhoneWarning(String warning);
    void openPhoneConfirmDialog(String phone);
}
