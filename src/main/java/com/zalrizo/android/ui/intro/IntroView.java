/*
 * Contract the intro presenter drives: device and permission queries, the target checks that pick
 * the page after customer creation, page navigation, and the source of the friend promo code.
 */
package com.zalrizo.android.ui.intro;

import com.zalrizo.android.ui.base.interfaces.MVPBaseView;

import java.util.LinkedHashMap;

public interface IntroView extends MVPBaseView {

    LinkedHashMap<String, String> getDeviceParams();

    boolean hasPermissionPhoneAndStorage();

    void requestPermission();

    void showContent();

    void showInitBtns();

    boolean isNoticeInstallPermissionDialogShowed();

    void showPermissionNoticeInstallDialog();

    boolean isTargetPromo(int target);

    boolean isTargetMain(int target);

    boolean isTargetLogin(int target);

    void openPromoPage();

    void openMainPage();

    void openLoginPage();

    String getFriendPromo();

    void showSuccessView();

    /**
     * Redeclared here so IntroPresenter can send the value as udidLight.
     */
    @Override
    String getDeviceId();
}
