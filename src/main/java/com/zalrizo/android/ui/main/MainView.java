/*
 * Callbacks that MainPresenter uses to set the main screen's title, fragment and coin balance, and
 * to read the device id.
 */
package com.zalrizo.android.ui.main;

public interface MainView {
    void showTasksFragment();
    void showPayoutFragment();
    void showProfileFragment();
    void showTasksToolbarTitle();
    void showPayoutToolbarTitle();
    void showProfileToolbarTitle();

    void showToolbarCoins(int coins);

    String getDeviceId_2();

    void showPartnerFragment();

    void showPartnerToolbarTitle();

    void showSupportFragment();

    void showSupportToolbarTitle();
}
