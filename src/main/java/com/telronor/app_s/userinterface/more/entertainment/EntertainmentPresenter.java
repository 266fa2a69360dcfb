/*
 * Sends taps from the entertainment view straight back to its open methods, except try-luck, which
 * first reads the client-active flag from the view's preferences.
 */
package com.telronor.app_s.userinterface.more.entertainment;

import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;

public class EntertainmentPresenter extends BasePresenter {

    EntertainmentView view;

    EntertainmentPresenter(EntertainmentView view, API api) {
        this.view = view;
        this.api = api;
    }

    void onHeadOrTailsClicked() {
        view.openHeadOrTails();
    }

    void onTicTacToeClicked() {
        view.openTicTacToe();
    }

    void onTryLuckClicked() {
        if (!checkIsClientActive()) return;
        view.openTryLuck();
    }

    /**
     * When the flag is false it opens the profile screen itself and returns false, so the caller
     * only has to stop.
     */
    private boolean checkIsClientActive() {
        boolean isClientActive = view.getPrefs().isClientActive();
        if (!isClientActive) {
            view.openProfile();
            return false;
        } else {
            return true;
        }
    }

}
