/*
 * Presenter for the overlay settings screen: it holds the view and api and passes the
 * open-settings click back to view.openSettings. init does no work, so a retry does nothing.
 */
package com.zalrizo.android.ui.settings.overlay;

import com.zalrizo.android.network.API;
import com.zalrizo.android.ui.base.BasePresenter;

class SettingsOverlayPresenter extends BasePresenter {
    private SettingsOverlayView view;

    SettingsOverlayPresenter(SettingsOverlayView view, API api) {
        this.view = view;
        this.api = api;
    }

    void init() {

    }

    void onSettingsOpenBtnClick(){
        view.openSettings();
    }

    @Override
    public void onTryUploadDataAgainClick() {
        init();
    }
}
