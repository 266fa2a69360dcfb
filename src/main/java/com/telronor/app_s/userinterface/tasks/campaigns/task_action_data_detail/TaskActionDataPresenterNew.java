/*
 * Drives the campaign detail screen through the view interface. Each resume rebuilds the blocks
 * from the view's current task and then either reports the recorded open to the server or asks the
 * view to schedule a delayed list reload. A reload fetches the signed campaign list, swaps in the
 * matching fresh task or ends the screen when it has gone, and rebuilds the blocks again. Review
 * and multi-review blocks can be held back by preference flags: a progress bar shows, the list is
 * fetched 3000 ms later, the flag is cleared and the block is filled.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail;

import android.os.Handler;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.models.data.mission.MissionsList;
import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.models.repository.task.TaskRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;

import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

class TaskActionDataPresenterNew extends BasePresenter {
    /**
     * Both the data source (current task, preferences, device id) and the target of every UI
     * change.
     */
    TaskActionDataViewNew view;

    TaskActionDataPresenterNew(TaskActionDataViewNew view, API api) {
        this.view = view;
        this.api = api;
    }

    public void onResume() {
        processTask();
    }

    void onOpenOverlaySettingsBtnClick() {
        view.openOverlaySettingsActivity();
    }

    /**
     * Builds all blocks from the view's current task. A stored active session for the same id
     * overrides the task's opened session time first, so the blocks show the stored value.
     */
    private void initBlocks() {
        Mission task = view.getTask();
        Preferences prefs = view.getPrefs();
        Mission taskActive = prefs.getActiveSessionTaskById(task.getId());

        if (taskActive != null)
            task.setOpenedSessionTime(taskActive.getOpenedSessionTime());

        view.initMainBlock(task);
        view.initExtraBlock(task);

        // The fake-review block is shown or hidden on every build, so it follows the task's
        // current state after each reload.
        if (task.isWaitingFakeReview()) {
            view.showFakeReviewBlock(task);
        } else {
            view.hideFakeReviewBlock();
        }

        // The review block appears only when reviews or reactions are allowed and the task has
        // review words or a reaction. While prefs say to wait, a progress bar shows instead and
        // the list is fetched after 3000 ms.
        if (task.canShowReviewOrReaction() && (task.hasReviewWords() || task.hasReaction())) {
            if (!prefs.needToWaitForReview()) {
                view.initReviewBlock(task);
            } else {
                view.showReviewProgress();
                // The flag is cleared once the list arrives, so the next build initializes the
                // block directly; updateReviewBlock hides the progress.
                new Handler().postDelayed(() -> loadCallback(missionsList -> {
                    prefs.setNeedToWaitForReview(false);

                    updateReviewBlock(missionsList);
                }), 3000);
            }
        }

        if (task.hasMultiReview() && task.canShowReviewOrReaction()) {
            int pos;
            // Position of the multi-review block: 4 when the review block is also shown, 3
            // otherwise. Example: a task with review words and a multi-review gets 4; one with
            // only a multi-review gets 3.
            if (task.canShowReviewOrReaction() && (task.hasReviewWords() || task.hasReaction())) {
                pos = 4;
            } else {
                pos = 3;
            }

            if (!prefs.needToWaitForMultiReview()) {
                view.initMultiReviewBlock(pos, task);
            } else {
                view.showMultiReviewProgress();
                // Unlike the review path this goes through updateTask, which either finishes the
                // screen or swaps in the fresh task and rebuilds every block, now with the flag
                // cleared.
                new Handler().postDelayed(() -> loadCallback(missionsList -> {
                    prefs.setNeedToWaitForMultiReview(false);

                    view.hideMultiReviewProgress();

                    updateTask(missionsList);
                }), 3000);
            }
        }
    }

    /**
     * Runs on each resume: builds the blocks, then reports the open or schedules a reload.
     */
    private void processTask() {
        Mission task = view.getTask();
        // The session the activity recorded, kept before initBlocks copies a stored one onto the task.
        int sessionTime = task.getOpenedSessionTime();
        updateObjects();
        // The activity sets this flag when the recorded session met the required time; the session
        // is reported before the list is reloaded.
        if (task.isWithNoticeOpen()) {
            noticeOpen(task, sessionTime);
        } else {
            view.runLoadAppDelay();
        }
    }

    /**
     * Sends the signed open report with device id, package name, campaign id and session time as
     * text. Any error is passed to handleError with both retry actions resending the same report.
     */
    private void noticeOpen(final Mission task, final int sessionTime) {
        final LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
            put("processName", task.getPackageName());
            put("campaignId", task.getId());
            put("session_time", String.valueOf(sessionTime));
        }}, true);

        Subscription subscription = TaskRepositoryProvider.provideRepository(api)
                .noticeOpen(params)
                .doOnSubscribe(() -> view.showProgressTemplateView())
                .subscribe(new Subscriber<Object>() {

                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, () -> noticeOpen(task, sessionTime), () -> noticeOpen(task, sessionTime), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(Object object) {
                        // Each emitted item schedules a delayed reload of the campaign list.
                        view.runLoadAppDelay();
                    }
                });

        addSubscription(subscription);
    }

    private void updateObjects() {
        initBlocks();
    }

    /**
     * Fetches the signed campaign list with the progress template shown; each result updates the
     * task or ends the screen, then stores the tracking campaigns in preferences.
     */
    void loadTasks() {
        final LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
        }}, true);

        Subscription subscription = TaskRepositoryProvider.provideRepository(api)
                .getCampaignsList(params)
                .doOnSubscribe(() -> view.showProgressTemplateView())
                .subscribe(new Subscriber<MissionsList>() {

                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, () -> loadTasks(), () -> loadTasks(), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(MissionsList taskList) {
                        updateTask(taskList);
                        updateActiveAppsPrefs(taskList.getTrackingCampaignList());
                    }
                });

        addSubscription(subscription);
    }

    final void updateActiveAppsPrefs(List<Mission> apps) {
        Preferences prefs = view.getPrefs();
        prefs.updateActiveTasksList(apps);
    }

    /**
     * Takes the first entry with an equal id. If none exists the campaign is treated as done and
     * the view finishes; otherwise the fresh copy replaces the task and all blocks are rebuilt.
     */
    final void updateTask(MissionsList taskList) {
        Mission task = view.getTask();
        Mission taskUpdated = null;
        for (Mission t : taskList.getApps()) {
            if (t.getId().equals(task.getId())) {
                taskUpdated = t;
                break;
            }
        }

        if (taskUpdated == null) {
            view.taskCompleted();
        } else {
            view.setTask(taskUpdated);
            updateObjects();
        }
    }

    /**
     * Fetches the same list as loadTasks but without touching the progress or success views,
     * handing each result to callback. On error the retry goes through loadTasks, not back to
     * callback.
     */
    private void loadCallback(Action1<MissionsList> callback) {
        final LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
        }}, true);

        Subscription subscription = TaskRepositoryProvider.provideRepository(api)
                .getCampaignsList(params)
                .subscribe(new Subscriber<MissionsList>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, () -> loadTasks(), () -> loadTasks(), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(MissionsList taskList) {
                        callback.call(taskList);
                    }
                });

        addSubscription(subscription);
    }

    /**
     * Progress is hidden whether or not the task is found; the block is filled from the fresh copy
     * when the current task allows reviews, but the view's task itself is not replaced here.
     */
    private void updateReviewBlock(MissionsList taskList) {
        Mission task = view.getTask();
        Mission taskUpdated = null;
        for (Mission t : taskList.getApps()) {
            if (t.getId().equals(task.getId())) {
                taskUpdated = t;
                break;
            }
        }

        view.hideReviewProgress();
        if (taskUpdated != null && task.canShowReviewOrReaction()) {
            view.initReviewBlock(taskUpdated);
        }
    }

    public void onSwipeRefresh() {
        loadTasks();
    }

    /**
     * Same path as a resume: rebuild the blocks, then report or reload.
     */
    public void onTryUploadDataAgainClick() {
        onResume();
    }
}
