/*
 * Contract the intro screen implements for IntroPresenter, covering permission checks, navigation
 * targets, auth and merge dialogs, device identifiers, and the emulator-detection and
 * advertising-service hooks.
 */
package com.telronor.app_s.userinterface.p;

import com.telronor.app_s.userinterface.b.BaseActivity;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

public interface IntroView extends MVPBaseView {

    boolean hasPermissionPhone();

    boolean isTargetMain(int target);

    void requestPermission();

    void showContent();

    void showGpAuthDialog();

    void showGpAuthDialogForMerge();

    void openMainPage();

    void openPromoPage();

    void detectEmulators();

    String getFriendPromo();

    String getPackageName();

    BaseActivity getBaseActivity();

    void openAdvertisingIdClientService();

    @Override
    String getDeviceId_2();
}
