/*
 * Progress callbacks for the social login screen, which SocialFragment implements as no-ops.
 */
package com.zalrizo.android.ui.social;

import com.zalrizo.android.ui.base.interfaces.MVPBaseView;

public interface SocialView extends MVPBaseView {
    void showProgress();
    void hideProgress();
}
