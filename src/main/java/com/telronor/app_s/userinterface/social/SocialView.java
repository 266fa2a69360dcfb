/*
 * Progress callbacks the social login screen adds on top of MVPBaseView.
 */
package com.telronor.app_s.userinterface.social;

import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

public interface SocialView extends MVPBaseView {
    void showProgress();

    void hideProgress();
}
