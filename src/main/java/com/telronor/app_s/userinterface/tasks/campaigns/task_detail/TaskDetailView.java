/*
 * Defines what the presenter may ask of the task detail dialog, which implements it. Beyond the
 * base view's methods, it covers button state, opening the store, a browser or the target app,
 * overlay permission and service starts, rebuilding the list with review text, and setting the
 * activity result.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_detail;

import android.os.Bundle;

import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

interface TaskDetailView extends MVPBaseView {

    void disableRunBtn();

    void setActivityBundle(Bundle bundle);

    void openGooglePlayHome();

    void openGooglePlayDetails(String packageName);

    void openLinkOnBrowser(String link);

    void openApp(Mission task);

    void setBtnText(int res);

    boolean isAppInstalled();

    void showCopyRequestWarningView();

    void hideCopyRequestWarningView();

    void showOverlaySettingsInfoDialog();

    void startFloatingIconViewService();

    boolean hasOverlayPermission();

    Mission getTask();

    void initTaskReview(String review);

    void startTrackService();

    void additionalOperations(String packageName);

}
