/*
 * Contract the presenter drives: read and replace the displayed campaign, check usage-stats
 * access, schedule reloads, close the screen and show or hide each block and its progress bar.
 * Preferences, device id and the template views come through MVPBaseView.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail;

import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.userinterface.b.interfaces.MVPBaseView;

public interface TaskActionDataViewNew extends MVPBaseView {

    Mission getTask();

    void setTask(Mission task);

    boolean hasUserStatsPermission();

    void openOverlaySettingsActivity();

    void openThisAppGooglePlay();

    void runLoadAppDelay();

    void taskCompleted();

    void initMainBlock(Mission task);

    void initExtraBlock(Mission task);

    void initReviewBlock(Mission task);

    /**
     * pos is 3 or 4, depending on whether the review block is shown.
     */
    void initMultiReviewBlock(int pos, Mission task);

    void showFakeReviewBlock(Mission task);

    void hideFakeReviewBlock();

    void showReviewProgress();

    void hideReviewProgress();

    void showMultiReviewProgress();

    void hideMultiReviewProgress();

    void requestUserStatsPermission();
}
