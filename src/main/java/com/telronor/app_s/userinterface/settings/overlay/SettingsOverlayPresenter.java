/*
 * Presenter for the overlay settings screen: it keeps the view and API handle, and when asked to
 * open settings it logs an analytics event and then tells the view to open them.
 */
package com.telronor.app_s.userinterface.settings.overlay;

import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;
import com.telronor.app_s.utils.AmplitudeMetricsUtils;

class SettingsOverlayPresenter extends BasePresenter {

    private SettingsOverlayView view;

    SettingsOverlayPresenter(SettingsOverlayView view, API api) {
        this.view = view;
        this.api = api;
    }

    void init() {
    }

    void onSettingsOpenBtnClick() {
        AmplitudeMetricsUtils.logAccessGranted("ACCESS_OVERLAY");
        view.openSettings();
    }

    public void onTryUploadDataAgainClick() {
        init();
    }
}
