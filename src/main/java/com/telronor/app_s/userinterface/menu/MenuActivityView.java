/*
 * Contract for a menu screen that a presenter drives through these calls. It covers the drawer
 * state, navigation to the profile and to social destinations, and filling or blanking the profile
 * header and toolbar coin values. It also supplies the system language, stored Preferences, device
 * parameters and the app version display. The error-view methods come from MVPBaseErrorView.
 */
package com.telronor.app_s.userinterface.menu;

import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseErrorView;

import java.util.LinkedHashMap;

public interface MenuActivityView extends MVPBaseErrorView {
    boolean isDrawerLayoutOpen();

    void closeDrawerLayout();

    void openProfile();

    void openVk();

    void openInsta();

    void openTelegram();

    void closeActivity();

    void showToolbarCoins(int toolbarCoins);

    void showFillProfileView();

    void showUserLevelAvatar(int userLevelAvatar);

    void showUserName(String userName);

    void showPartnersCount(String partnersCount);

    void showBonusToIncome(String bonusToIncome);

    void showBalance(int balance);

    void showTillTheNextLevel(String tillTheNextLevel);

    void disablePartnersCount();

    void disableProgressInstalledApp();

    void disableBonusToIncome();

    void disableTillTheNextLevel();

    void showProgress(int progress);

    void hideVk();

    String getSystemLanguage();

    void openActivityWithDelay(int gmsAppNotAvailable);

    Preferences getPrefs();

    LinkedHashMap<String, String> getDeviceParams();

    void showAppVersionName();
}
