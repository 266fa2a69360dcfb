/*
 * Shows one task's name, cost, icon and two ActionDataItemView blocks, and serves as the view for
 * TaskActionDataPresenterNew, which it creates after binding its views. The presenter reads and
 * replaces the task through getTask and setTask. It also fills the blocks, shows the
 * overlay-permission banner, asks for a delayed reload and closes the activity. The blocks call
 * back through OnRunTaskListener to open detail dialogs aimed at this fragment. initView
 * dereferences the task, so it must be set by newInstance or restored from the arguments first.
 */
package com.zalrizo.android.ui.tasks.campaigns.task_action_data_detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrizo.android.R;
import com.zalrizo.android.data.models.task.Task;
import com.zalrizo.android.ui.base.loading.LoadingBaseFragment;
import com.zalrizo.android.ui.settings.overlay.SettingsOverlayActivity;
import com.zalrizo.android.ui.tasks.campaigns.task_detail.TaskDetailDialog;
import com.zalrizo.android.ui.tasks.campaigns.task_open_detail.TaskOpenDetailDialog;
import com.zalrizo.android.utils.ImageUtils;
import com.zalrizo.android.utils.PermissionUtils;
import com.zalrizo.android.utils.SwipeRefreshLayoutUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TaskActionDataFragmentNew extends LoadingBaseFragment implements TaskActionDataViewNew, View.OnClickListener, OnImpositionSettingsClickListener, OnRunTaskListener {

    TaskActionDataPresenterNew presenter;

    private SwipeRefreshLayout swipeRefreshLayout;

    ActionDataItemView vMainBlock;

    ActionDataItemView vExtraBlock;

    View vOverlaySettings;

    View vOpenOverlaySettings;

    TextView tvToolbarTitle;

    TextView tvTitle;

    TextView tvCoins;

    ImageView ivLogo;

    View llBack;

    Task task;
    View viewRoot;

    /**
     * Request code given to every detail dialog; onActivityResult does nothing with it.
     */
    final int REQUEST_APP_DETAIL = 1;

    /**
     * Holds at most one pending reload; runLoadAppDelay replaces it and onDestroyView cancels it.
     */
    private Timer loadAppTimer;

    /**
     * The task is kept in a field and in the arguments bundle, from which a recreated fragment
     * takes it back before initView dereferences it.
     */
    public static TaskActionDataFragmentNew newInstance(Task task) {
        TaskActionDataFragmentNew fragment = new TaskActionDataFragmentNew();
        fragment.task = task;
        fragment.setArguments(new Intent().putExtra("task", task).getExtras());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so updateView can run initView on the same root again.
        viewRoot = super.onCreateView(inflater, container, savedInstanceState);
        // A fragment recreated by the system has a null task field and takes the task from the
        // arguments set in newInstance.
        if (task == null && getArguments() != null)
            task = (Task) getArguments().get("task");
        // Views are bound before the presenter exists because presenter.init calls initMainBlock
        // and initExtraBlock at once, and those use vMainBlock and vExtraBlock. The refresh
        // listener reads presenter only when a refresh happens.
        initView(viewRoot);
        presenter = new TaskActionDataPresenterNew(this, api);
        presenter.init();
        return viewRoot;
    }

    private void initView(View v) {
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        SwipeRefreshLayoutUtils.setColorSchemeColors(getContext(), swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden at once; the presenter's progress template view
                // shows loading instead.
                SwipeRefreshLayoutUtils.hideSwipeRefreshLayout(swipeRefreshLayout);
                presenter.onSwipeRefresh();
            }
        });

        vOverlaySettings = v.findViewById(R.id.v_overlay_settings);
        vOpenOverlaySettings = v.findViewById(R.id.tv_turn_on_settings);
        vMainBlock = (ActionDataItemView) v.findViewById(R.id.view_main_block);
        vExtraBlock = (ActionDataItemView) v.findViewById(R.id.view_extra_block);
        tvToolbarTitle = (TextView) v.findViewById(R.id.tv_toolbar_title);
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvCoins = (TextView) v.findViewById(R.id.tv_coins);
        llBack = v.findViewById(R.id.ll_back);
        ivLogo = (ImageView) v.findViewById(R.id.iv_task);

        tvTitle.setText(task.getName());
        // A task with cost 5 shows "+5 ¢".
        tvCoins.setText("+" + task.getCost() + " ¢");
        ImageUtils.showIcon(getActivity(), ivLogo, task.getIconUrl());
        tvToolbarTitle.setText(getString(R.string.task));

        vOpenOverlaySettings.setOnClickListener(this);
        llBack.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_task_action_data_new;
    }

    @Override
    protected void tryUploadDataAgain() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_turn_on_settings:
                presenter.onOpenOverlaySettingsBtnClick();
                break;
            case R.id.ll_back:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void updateObjects(List<Object> objects) {

    }

    @Override
    public boolean hasOverlayPermission() {
        // Below API 23 the overlay permission counts as granted.
        return Build.VERSION.SDK_INT >= 23 ? PermissionUtils.hasOverlayPermission(getActivity()) : true;
    }

    @Override
    public Task getTask() {
        return task;
    }

    @Override
    public void setTask(Task updatedTask) {
        this.task = updatedTask;
    }

    @Override
    public void updateView() {
        // Looks up the views again, rebinds the listeners and refills name, cost and icon from the
        // current task.
        initView(viewRoot);
    }

    @Override
    public void showSessionWarningDialog(Task task) {
        // The message gets the measured time first and the required time second. With 12 measured
        // and 30 required, the positive button offers to open for 30 and then runs the task at
        // once.
        final int requiredSession = task.getComplexActionData().getSessionTime();
        int realSession = task.getOpenedSessionTime();

        new AlertDialog.Builder(getContext())
            .setMessage(String.format(getString(R.string.launch_for_n_sec_warning), String.valueOf(realSession), String.valueOf(requiredSession)))
            .setPositiveButton(getString(R.string.open_task_for, String.valueOf(requiredSession)), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    onRunTaskImmediatelyClick();
                }
            })
            .create()
            .show();
    }

    @Override
    public void initMainBlock(Task task) {
        vMainBlock.setOnRunTaskListener(this);
        // The boolean separates the two blocks: true for the main block, false for the extra one.
        vMainBlock.initContent(task, true);
    }

    @Override
    public void initExtraBlock(Task task) {
        vExtraBlock.setOnRunTaskListener(this);
        vExtraBlock.initContent(task, false);
    }

    @Override
    public void onImpositionSettingsClick() {
        // Below API 23 this click does nothing; the settings result with code 111 is not handled.
        if (Build.VERSION.SDK_INT >= 23) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(intent, 111);
        }
    }

    @Override
    public void onRunTaskClick() {
        TaskOpenDetailDialog dialog = TaskOpenDetailDialog.newInstance(task);
        dialog.setTargetFragment(this, REQUEST_APP_DETAIL);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void onRunTaskImmediatelyClick() {
        // Same dialog as onRunTaskClick, but with the immediate flag set.
        TaskOpenDetailDialog dialog = TaskOpenDetailDialog.newInstance(task, true);
        dialog.setTargetFragment(this, REQUEST_APP_DETAIL);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void installApp() {
        TaskDetailDialog dialog = TaskDetailDialog.newInstance(task);
        dialog.setTargetFragment(this, REQUEST_APP_DETAIL);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void taskCompleted() {
        // Called by the presenter when the task is no longer in the loaded campaign list.
        getActivity().finish();
    }

    @Override
    public void showOverlaySettingsLayout() {
        vOverlaySettings.setVisibility(View.VISIBLE);
    }

    @Override
    public void openOverlaySettingsActivity() {
        startActivity(new Intent(getActivity(), SettingsOverlayActivity.class));
    }

    @Override
    public void runLoadAppDelay() {
        // isAdded is checked only when scheduling. Each call cancels the previous Timer and starts
        // a new one, so after 3000 ms the activity is checked again and loadTasks is posted to the
        // UI thread.
        if (isAdded()) {
            if (loadAppTimer != null) {
                loadAppTimer.cancel();
            }
            loadAppTimer = new Timer();
            loadAppTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // the fragment may have been detached while waiting
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            presenter.loadTasks();
                        }
                    });
                }
            }, 3000);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops a pending timer from calling the presenter after the view is gone.
        if (loadAppTimer != null) {
            loadAppTimer.cancel();
            loadAppTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Results from the detail dialogs are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
