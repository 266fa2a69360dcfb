/*
 * Handles the three choices on a rate-this-app screen. Each choice stores a rate mode in the
 * view's preferences and then closes the screen; the rate choice also opens the store page before
 * closing. Rating and cancelling both store RATE_MODE_NONE, while the later choice stores
 * RATE_MODE_LATER.
 */
package com.telronor.app_s.userinterface.rate_app;

import com.telronor.app_s.models.Constants;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;

public class RateAppPresenter extends BasePresenter {
    private RateAppView view;

    RateAppPresenter(RateAppView view, API api) {
        this.view = view;
        this.api = api;
    }

    void onRateBtnClick() {
        view.getPrefs().setRateAppMode(Constants.RATE_MODE_NONE);
        view.openMarket();
        view.closeActivity();
    }

    void onRateLaterBtnClick() {
        view.getPrefs().setRateAppMode(Constants.RATE_MODE_LATER);
        view.closeActivity();
    }

    void onCancelRatingBtnClick() {
        view.getPrefs().setRateAppMode(Constants.RATE_MODE_NONE);
        view.closeActivity();
    }

}
