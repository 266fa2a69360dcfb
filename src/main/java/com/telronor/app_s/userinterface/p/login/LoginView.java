/*
 * Callbacks LoginPresenter uses on its screen: reading the phone and device id, toggling progress
 * and keyboard, showing warnings, and opening the confirmation dialog or the main page.
 */
package com.telronor.app_s.userinterface.p.login;

import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

/**
 * Интерфейс для авторизаци пользователя
 */

public interface LoginView extends MVPBaseView {

    String getDeviceId_2();

    void showProgressPhone();

    void hideProgressPhone();

    void hideKeyboard();

    void openMainPage();

    String getPhoneNumber();

    void showIncorrectPhoneWarning(String warning);

    void openPhoneConfirmDialog(String phone);
}
