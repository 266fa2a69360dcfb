/*
 * Shows one campaign (a Mission) and routes the user's actions on it. The task comes in through
 * newInstance, is saved under "task" on state save and read back in onActivityCreated, which then
 * fills the header (cost, icon, VIP badge, title) or closes the activity if no task is available.
 * The presenter, created in onCreateView, rebuilds the content blocks on each onResume and calls
 * back into this fragment to show blocks, swap the task, schedule reloads or finish. Block clicks
 * open child dialogs, and the launch and install actions first require usage-stats access,
 * otherwise showing the usage-access dialog instead.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telronor.app_s.MyApp;
import com.telronor.app_s.R;
import com.telronor.app_s.customviews.ToolbarBackBalanceView;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.userinterface.b.loading.LoadingBaseFragment;
import com.telronor.app_s.userinterface.settings.overlay.SettingsOverlayScreen;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.fake_review_dialog.FakeReviewDetailDialog;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.multi_reaction_dialog.MultiReactionDetailDialog;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.reaction_dialog.ReactionDetailDialog;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_block.FakeReviewBlock;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_block.MultiReviewBlockView;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_block.ReviewBlockView;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_dialog.ReviewDetailDialog;
import com.telronor.app_s.userinterface.tasks.campaigns.task_detail.TaskDetailDialog;
import com.telronor.app_s.userinterface.tasks.campaigns.task_open_detail.TaskOpenDetailDialog;
import com.telronor.app_s.userinterface.tasks.campaigns.usage_access_settings.UsageAccessSettingsDialog;
import com.telronor.app_s.utils.AmplitudeMetricsUtils;
import com.telronor.app_s.utils.ImageUtils;
import com.telronor.app_s.utils.PermissionUtils;
import com.telronor.app_s.utils.SwipeRefreshLayoutUtils;
import com.telronor.app_s.utils.YandexMetricsUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TaskActionDataFragmentNew extends LoadingBaseFragment implements TaskActionDataViewNew,
        View.OnClickListener, OnImpositionSettingsClickListener, OnRunTaskListener {
    /**
     * Root returned by the base class's onCreateView, kept so initView can look up child views
     * later in onActivityCreated.
     */
    View viewRoot;
    /**
     * Campaign on screen; the presenter reads it through getTask on every rebuild and replaces it
     * through setTask with the copy found in a fresh campaign list.
     */
    Mission task;

    ToolbarBackBalanceView vToolbar;
    ActionDataItemView vMainBlock;
    ActionDataItemView vExtraBlock;
    ReviewBlockView vReviewBlock;
    MultiReviewBlockView vMultiReviewBlock;
    FakeReviewBlock vFakeReviewBlock;

    ProgressBar pbReview;
    ProgressBar pbMultiReview;

    TextView tvCoins;
    ImageView ivLogo;
    ImageView ivVip;

    /**
     * Holds at most one pending delayed reload: runLoadAppDelay cancels the previous timer before
     * making a new one, and onDestroyView cancels it.
     */
    Timer timer;

    /**
     * Created in onCreateView, so it exists before onActivityCreated and onResume use it.
     */
    TaskActionDataPresenterNew presenter;

    /**
     * The task is put into the field rather than the arguments bundle, so after recreation it
     * survives only through onSaveInstanceState.
     */
    public static TaskActionDataFragmentNew newInstance(Mission task) {
        TaskActionDataFragmentNew fragment = new TaskActionDataFragmentNew();
        fragment.task = task;
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Mission goes in as a Serializable; the key must match the one read back in
        // onActivityCreated.
        outState.putSerializable("task", task);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores only when the field is empty, so an instance built by newInstance keeps the
        // task it was given.
        if (savedInstanceState != null && task == null)
            task = (Mission) savedInstanceState.getSerializable("task");

        // initView and the presenter dereference the task, so without one the activity is closed
        // instead of building the screen.
        if (task != null)
            initView(viewRoot);
        else
            getActivity().finish();

    }

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the settings screens and dialogs, so the
        // blocks are rebuilt and the open report or delayed reload is started again each time.
        presenter.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewRoot = super.onCreateView(inflater, container, savedInstanceState);

        // api is inherited; the presenter keeps this fragment as its view.
        presenter = new TaskActionDataPresenterNew(this, api);
        return viewRoot;
    }

    private void initView(View v) {
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);
        SwipeRefreshLayoutUtils.setColorSchemeColors(getContext(), swipeRefreshLayout);
        // The swipe spinner is hidden at once; the reload started by the presenter shows the
        // progress template view instead.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            SwipeRefreshLayoutUtils.hideSwipeRefreshLayout(swipeRefreshLayout);
            presenter.onSwipeRefresh();
        });
        vMainBlock = (ActionDataItemView) v.findViewById(R.id.v_main_block);
        vExtraBlock = (ActionDataItemView) v.findViewById(R.id.v_extra_block);
        vReviewBlock = (ReviewBlockView) v.findViewById(R.id.v_review_block);
        vMultiReviewBlock = (MultiReviewBlockView) v.findViewById(R.id.v_multi_review_block);
        vFakeReviewBlock = (FakeReviewBlock) v.findViewById(R.id.v_fake_review_block);
        vToolbar = (ToolbarBackBalanceView) v.findViewById(R.id.toolbar);
        tvCoins = (TextView) v.findViewById(R.id.tv_total_coins);
        ivLogo = (ImageView) v.findViewById(R.id.iv_icon);
        ivVip = (ImageView) v.findViewById(R.id.iv_vip);
        pbReview = (ProgressBar) v.findViewById(R.id.pb_review);
        pbMultiReview = (ProgressBar) v.findViewById(R.id.pb_multi_review);

        // The cost is turned into text and inserted into the coins_amount string resource.
        tvCoins.setText(getString(R.string.coins_amount, String.valueOf(task.getCost())));
        ImageUtils.showIcon(getActivity(), ivLogo, task.getIconUrl());
        // The badge is only switched on here, otherwise it keeps its layout visibility;
        // bringToFront draws it over the icon.
        if (task.isVip()) {
            ivVip.bringToFront();
            ivVip.setVisibility(View.VISIBLE);
        }

        vToolbar.setTitle(task.getName());
        // Registers this fragment for the toolbar's back action; onClick closes the activity for
        // the iv_back id.
        vToolbar.onBackClicked(this);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_task_action_data_new;
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    /**
     * Handles the overlay settings button, whose click goes through the presenter and back to
     * openOverlaySettingsActivity, and the back button, which closes the activity; other ids are
     * ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_b5atifrmcw:
                presenter.onOpenOverlaySettingsBtnClick();
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
        }
    }

    @Override
    public Mission getTask() {
        return task;
    }

    @Override
    public void setTask(Mission updatedTask) {
        this.task = updatedTask;
    }

    /**
     * Main and extra blocks get the same task and this fragment as run listener; only the boolean
     * passed to initContent differs, true here and false for the extra block.
     */
    @Override
    public void initMainBlock(Mission task) {
        vMainBlock.setOnRunTaskListener(this);
        vMainBlock.initContent(task, true);
    }

    @Override
    public void initExtraBlock(Mission task) {
        vExtraBlock.setOnRunTaskListener(this);
        vExtraBlock.initContent(task, false);
    }


    @Override
    public void onImpositionSettingsClick() {// the ACTION_MANAGE_OVERLAY_PERMISSION activity appeared only for M
        // Below API 23 nothing happens; on 23 and up the request is logged and the system overlay
        // permission screen for this package is opened with request code 111.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AmplitudeMetricsUtils.logAccessGranted("ACCESS_OVERLAY");
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(intent, 111);
        }
    }

    /**
     * Reloads the campaign list through the presenter, which replaces the task or finishes the
     * screen.
     */
    @Override
    public void updateTaskStatus() {
        presenter.loadTasks();
    }

    /**
     * Opening the campaign needs usage-stats access; without it the usage-access dialog is shown
     * and the open dialog is not.
     */
    @Override
    public void onRunTaskClick() {
        if (hasUserStatsPermission()) {
            YandexMetricsUtils.offerOpenEvent();
            TaskOpenDetailDialog dialog = TaskOpenDetailDialog.newInstance(task);
            dialog.show(getChildFragmentManager(), "");
        } else {
            requestUserStatsPermission();
        }
    }

    /**
     * Review, reaction, multi-review and fake-review clicks each open their dialog for the current
     * task with no permission check.
     */
    @Override
    public void onReviewClick() {
        ReviewDetailDialog dialog = ReviewDetailDialog.newInstance(task);
        dialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void onReactionClick() {
        ReactionDetailDialog dialog = ReactionDetailDialog.newInstance(task);
        dialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void onMultiReviewClick() {
        MultiReactionDetailDialog dialog = MultiReactionDetailDialog.newInstance(task);
        dialog.show(getChildFragmentManager(), "");
    }

    /**
     * Same gate as onRunTaskClick; the extra true passed to newInstance is the only difference.
     */
    @Override
    public void onRunTaskImmediatelyClick() {
        if (hasUserStatsPermission()) {
            YandexMetricsUtils.offerOpenEvent();
            TaskOpenDetailDialog dialog = TaskOpenDetailDialog.newInstance(task, true);
            dialog.show(getChildFragmentManager(), "");
        } else {
            requestUserStatsPermission();
        }
    }

    @Override
    public void onFakeReviewClick() {
        FakeReviewDetailDialog dialog = FakeReviewDetailDialog.newInstance(task);
        dialog.show(getChildFragmentManager(), "");
    }

    /**
     * Install also needs usage-stats access and opens TaskDetailDialog only when it is granted.
     */
    @Override
    public void installApp() {
        if (hasUserStatsPermission()) {
            TaskDetailDialog dialog = TaskDetailDialog.newInstance(task);
            dialog.show(getChildFragmentManager(), "");
        } else {
            requestUserStatsPermission();
        }
    }

    /**
     * Called when a reloaded list no longer contains this campaign.
     */
    @Override
    public void taskCompleted() {
        getActivity().finish();
    }

    @Override
    public void openOverlaySettingsActivity() {
        startActivity(new Intent(getActivity(), SettingsOverlayScreen.class));
    }

    /**
     * Schedules a list reload after a delay, polling while MyApp.isNoticeInstallRun stays set.
     * Example: with the flag clear the wait is 2000 ms and then presenter.loadTasks runs; with it
     * set the wait is 4000 ms, and if the flag is still set when the timer fires, runLoadAppDelay
     * runs again for another 4000 ms instead of loading. isAdded keeps a detached fragment from
     * starting the cycle.
     */
    @Override
    public void runLoadAppDelay() {
        if (isAdded()) {
            int delayTime = 2000;
            if (MyApp.isNoticeInstallRun) {
                delayTime = delayTime + 2000;
            }
            // Shows the progress template for the whole wait; loadTasks replaces it with the
            // success view when the list completes.
            showProgressTemplateView();
            if (timer != null)
                timer.cancel();
            timer = new Timer();
            // The TimerTask runs on the timer's background thread, so both branches hop to the UI
            // thread before touching views or the presenter.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (MyApp.isNoticeInstallRun) {
                        getActivity().runOnUiThread(() -> runLoadAppDelay());
                    } else {
                        getActivity().runOnUiThread(() -> presenter.loadTasks());
                    }
                }
            }, delayTime);
        }
    }

    /**
     * Checked before the run, immediate-run and install actions.
     */
    @Override
    public boolean hasUserStatsPermission() {
        return PermissionUtils.hasUserStatsPermission(getActivity());
    }

    /**
     * Shows the usage-access dialog for this task rather than requesting a permission directly.
     */
    @Override
    public void requestUserStatsPermission() {
        UsageAccessSettingsDialog dialog = UsageAccessSettingsDialog.newInstance(task);
        dialog.show(getChildFragmentManager(), "");
    }

    /**
     * Each block initializer sets this fragment as the block's run listener, fills it with the
     * given task and makes it visible.
     */
    @Override
    public void initReviewBlock(Mission task) {
        vReviewBlock.setOnRunTaskListener(this);
        vReviewBlock.initContent(task);
        vReviewBlock.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFakeReviewBlock(Mission task) {
        vFakeReviewBlock.setOnRunTaskListener(this);
        vFakeReviewBlock.initContent(task);
        vFakeReviewBlock.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFakeReviewBlock() {
        vFakeReviewBlock.setVisibility(View.GONE);
    }

    @Override
    public void showReviewProgress() {
        pbReview.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideReviewProgress() {
        pbReview.setVisibility(View.GONE);
    }

    /**
     * pos comes from the presenter: 4 when the review block is also shown, otherwise 3.
     */
    @Override
    public void initMultiReviewBlock(int pos, Mission task) {
        vMultiReviewBlock.setOnRunTaskListener(this);
        vMultiReviewBlock.initContent(pos, task);
        vMultiReviewBlock.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMultiReviewProgress() {
        pbMultiReview.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMultiReviewProgress() {
        pbMultiReview.setVisibility(View.GONE);
    }

    /**
     * Opens this app's store page, first through the market scheme and, if no activity handles it,
     * through the web URL.
     */
    @Override
    public void openThisAppGooglePlay() {
        final String appPackageName = getContext().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Cancelling the timer stops a pending reload from calling into the presenter after the views
     * are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroyView();
        if (timer != null)
            timer.cancel();
    }
}
