/*
 * Presenter for the overlay info dialog. Each of its three click handlers first updates the
 * overlay-settings state in the view's preferences and then picks where the user goes next. The
 * disable and go handlers both call cancelOverlaySettingsShowing, while show-later calls
 * initOverlaySettingsShowCount instead.
 */
package com.telronor.app_s.userinterface.settings.overlay.info_dialog;

import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;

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
