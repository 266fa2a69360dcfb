/*
 * Navigation callbacks the info dialog provides for its presenter's three button handlers.
 */
package com.zalrizo.android.ui.settings.overlay.info_dialog;

import com.zalrizo.android.ui.base.interfaces.MVPBaseView;

interface SettingsOverlayInfoView extends MVPBaseView {

    void goToInstallApp();

    void goToOverlaySettingsActivity();
}
