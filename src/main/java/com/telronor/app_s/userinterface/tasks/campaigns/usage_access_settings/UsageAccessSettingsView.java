/*
 * Steps the usage-access presenter drives: open settings, watch for the grant, then return to the
 * mission screen.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.usage_access_settings;

import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

interface UsageAccessSettingsView extends MVPBaseView {

    void showReturnBackScreen();

    void requestUserStatsPermission();

    void startWatchingPermission();
}
