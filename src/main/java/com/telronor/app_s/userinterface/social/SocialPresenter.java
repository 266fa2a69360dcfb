/*
 * Presenter for the social login screen; it only keeps the view and API handle, and retrying
 * re-runs init, whose body is empty.
 */
package com.telronor.app_s.userinterface.social;

import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;

class SocialPresenter extends BasePresenter {

    private SocialView view;

    SocialPresenter(SocialView view, API api) {
        this.view = view;
        this.api = api;
    }

    void init() {
    }

    public void onTryUploadDataAgainClick() {
        init();
    }

}
