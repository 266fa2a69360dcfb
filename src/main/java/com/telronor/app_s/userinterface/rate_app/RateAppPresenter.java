package com.telronor.app_s.userinterface.rate_app;

import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;

/**
 * Rating and cancelling both store mode 3, and only rate later stores 2. Every action then closes
 * the activity.
 */
public class RateAppPresenter extends BasePresenter {
    private RateAppView view;

    RateAppPresenter(RateAppView view, API api) {
        this.view = view;
        this.api = api;
    }

    void onRateBtnClick() {
        view.getPrefs().setRateAppMode(3);
        view.openMarket();
        view.closeActivity();
    }

    void onRateLaterBtnClick() {
        view.getPrefs().setRateAppMode(2);
        view.closeActivity();
    }

    void onCancelRatingBtnClick() {
        view.getPrefs().setRateAppMode(3);
        view.closeActivity();
    }

}
