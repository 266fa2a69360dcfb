/*
 * Presenter for the social login screen; it only stores the view and api, and init and retry do no
 * work.
 */
package com.zalrizo.android.ui.social;

import com.zalrizo.android.network.API;
import com.zalrizo.android.ui.base.BasePresenter;

class SocialPresenter extends BasePresenter {
    private SocialView view;

    SocialPresenter(SocialView view, API api) {
        this.view = view;
        this.api = api;
    }

    void init() {

    }

    @Override
    public void onTryUploadDataAgainClick() {
        init();
    }
}
