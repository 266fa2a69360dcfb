/*
 * Presenter for the usage-access dialog. It starts watching the permission before sending the user
 * to settings, so a grant made while the user is away is caught, and it answers the first grant by
 * logging a metric and asking the view to go back to the mission screen.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.usage_access_settings;

import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;
import com.telronor.app_s.utils.AmplitudeMetricsUtils;
import com.telronor.app_s.utils.YandexMetricsUtils;

class UsageAccessSettingsPresenter extends BasePresenter {

    private UsageAccessSettingsView view;

    /**
     * Set on the first grant, so the metric and the navigation happen only once for each
     * presenter, even if the watcher reports the grant again.
     */
    private boolean isGranted = false;

    UsageAccessSettingsPresenter(UsageAccessSettingsView view, API api) {
        this.view = view;
        this.api = api;
    }

    void init() {

    }

    void onAllowAccessClick() {
        view.startWatchingPermission();

        // If settings cannot be opened, two Yandex metric events are sent, the exception and a
        // problem-device event, and the watcher is left registered.
        try {
            view.requestUserStatsPermission();
        } catch (Exception e) {
            YandexMetricsUtils.usageAccessSettingsError(e);

            YandexMetricsUtils.accessHistoryProblemDevice();
        }
    }

    void onPermissionGranted() {
        if (isGranted) return;

        isGranted = true;

        AmplitudeMetricsUtils.logAccessGranted("ACCESS_USER_STATS");

        view.showReturnBackScreen();
    }
}
