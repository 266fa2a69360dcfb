/*
 * Turns the three dialog buttons into a preference update followed by navigation. Dismiss and go
 * both call cancelOverlaySettingsShowing, while later calls initOverlaySettingsShowCount; dismiss
 * and later then call goToInstallApp, and go opens the settings activity. Each handler writes the
 * preference before navigating.
 */
package com.zalrizo.android.ui.settings.overlay.info_dialog;

import com.zalrizo.android.network.API;
import com.zalrizo.android.ui.base.BasePresenter;

class SettingsOverlayInfoPresenter extends BasePresenter {
    private SettingsOverlayInfoView view;

    SettingsOverlayInfoPresenter(SettingsOverlayInfoView view, API api) {
        this.view = view;
        this.api = api;
    }

    void init() {

    }

    void onDisableInfoClick() {
        view.getPrefs().cancelOverlaySettingsShowing();
        view.goToInstallApp();
    }

    void onShowInfoThenClick() {
        view.getPrefs().initOverlaySettingsShowCount();
        view.goToInstallApp();
    }

    void onGoToInfoClick() {
        view.getPrefs().cancelOverlaySettingsShowing();
        view.goToOverlaySettingsActivity();
    }
}
