/*
 * Calls the overlay settings fragment provides to its presenter: checking the permission and
 * opening settings.
 */
package com.zalrizo.android.ui.settings.overlay;

import com.zalrizo.android.ui.base.interfaces.MVPBaseView;

public interface SettingsOverlayView extends MVPBaseView{

    boolean hasOverlayPermission();

    void openSettings();
}
