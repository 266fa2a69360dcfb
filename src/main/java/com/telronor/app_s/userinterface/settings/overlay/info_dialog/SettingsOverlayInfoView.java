/*
 * Navigation callbacks the info-dialog presenter calls after a choice: continue with
 * goToInstallApp, or open the overlay settings screen.
 */
package com.telronor.app_s.userinterface.settings.overlay.info_dialog;

import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

interface SettingsOverlayInfoView extends MVPBaseView {

    void goToInstallApp();

    void goToOverlaySettingsActivity();
}
