/*
 * Operations the overlay settings presenter needs from its screen: checking the overlay permission
 * and opening the system page.
 */
package com.telronor.app_s.userinterface.settings.overlay;

import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

public interface SettingsOverlayView extends MVPBaseView {

    boolean hasOverlayPermission();

    void openSettings();
}
