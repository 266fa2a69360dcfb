/*
 * A dialog that shows a task's icon, coin reward and execution terms, with one run button, and
 * serves as the view for TaskDetailPresenter. onCreateDialog creates the presenter before the
 * layout is built, because building the layout asks the presenter to choose the button text. A
 * click on the run button goes to the presenter, which calls back installApp, openApp or the
 * warning and result methods. When the presenter shows the overlay settings info dialog, that
 * dialog's result comes back through onActivityResult under REQUEST_OVERLAY_SETTINGS, and
 * RESULT_OK goes on to installApp.
 */
package com.zalrizo.android.ui.tasks.campaigns.task_detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrizo.android.R;
import com.zalrizo.android.data.models.task.Task;
import com.zalrizo.android.data.models.task.TermExecution;
import com.zalrizo.android.data.preferences.Preferences;
import com.zalrizo.android.data.preferences.PreferencesImpl;
import com.zalrizo.android.data.services.FloatingIconViewService;
import com.zalrizo.android.ui.base.dialogs.LoadingBaseDialogFragment;
import com.zalrizo.android.ui.settings.overlay.info_dialog.SettingsOverlayInfoDialog;
import com.zalrizo.android.utils.DeviceUtils;
import com.zalrizo.android.utils.ImageUtils;
import com.zalrizo.android.utils.Logger;
import com.zalrizo.android.utils.PermissionUtils;
import com.zalrizo.android.utils.Utils;
import com.zalrizo.android.views.SearchDemoVideoView;
import com.zalrizo.android.views.TermExecutionItemView;

public class TaskDetailDialog extends LoadingBaseDialogFragment implements TaskDetailView, View.OnClickListener {
    ImageView ivIcon;
    LinearLayout llTasks;
    TextView tvRun;
    TextView tvTaskCoins;
    TextView tvCopyRequestWarning;

    TaskDetailPresenter presenter;
    Task task;
    /**
     * Request code for the overlay settings info dialog; onActivityResult matches on it.
     */
    private final int REQUEST_OVERLAY_SETTINGS = 102;

    /**
     * The task is kept in this field and in the arguments, from which a recreated dialog takes it
     * back. initView, the click handlers and getTask all read it.
     */
    public static TaskDetailDialog newInstance(Task task) {
        TaskDetailDialog taskDetailDialog = new TaskDetailDialog();
        taskDetailDialog.task = task;
        taskDetailDialog.setArguments(new Intent().putExtra("task", task).getExtras());
        return taskDetailDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog recreated by the framework gets a fresh instance whose field is null, so the
        // task is read back from the arguments written in newInstance.
        if (task == null && getArguments() != null)
            task = (Task) getArguments().get("task");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Must come before initView, which calls presenter.initRunBtnText; creating it later would
        // leave that call on a null presenter.
        presenter = new TaskDetailPresenter(this, api);
        Handler handler = new Handler();
        // presenter.init runs 100 ms after the dialog is built, posted to the looper of the
        // calling thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.init();
            }
        }, 100);
        View view = layoutInflater.inflate(R.layout.dialog_task_detail, null);
        initView(view);

        AlertDialog dialog = builder.setView(view).create();
        // Clears the window's own background so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    private void initView(View v) {
        ivIcon = (ImageView) v.findViewById(R.id.iv_icon);
        llTasks = (LinearLayout) v.findViewById(R.id.ll_tasks);
        tvRun = (TextView) v.findViewById(R.id.tv_run_task);
        tvTaskCoins = (TextView) v.findViewById(R.id.tv_task_coins);
        tvCopyRequestWarning = (TextView) v.findViewById(R.id.tv_copy_request_warning);

        // A cost of 50 gives "+50" followed by a space and the cent sign; a main block with 30
        // coins would give "+30" instead.
        String cost = "+" + task.getCost() + " \u00A2";
        // coins of the main block take precedence over the task cost
        if (task.getMainBlock() != null) {
            cost = "+" + task.getMainBlock().getCoins() + " \u00A2";
        }
        tvTaskCoins.setText(cost);

        ImageUtils.showIcon(getActivity(), ivIcon, task.getIconUrl());
        // The presenter picks the label from install state and task status, and may disable the
        // button.
        presenter.initRunBtnText(task);
        initTaskDetails();
        // Raises the button above its sibling views in the parent so it is drawn on top of them.
        tvRun.bringToFront();
        tvRun.setOnClickListener(this);
    }

    private void initTaskDetails() {
        // Clearing first keeps a repeated call from adding the term items twice.
        llTasks.removeAllViews();
        for (TermExecution t : task.getTermsExecutionList()) {
            TermExecutionItemView itemView = new TermExecutionItemView(getActivity());
            // Each item gets the run button and the task status as well as its own term.
            itemView.initTaskDetailItem(t, task, tvRun, task.getTaskStatus());
            llTasks.addView(itemView);
        }
        Preferences preferences = new PreferencesImpl(getActivity());
        boolean isDemoShowed = preferences.isDemoVideoShowed();

        if (task.showSearchVideo() && !isDemoShowed) {
            // the demo video is shown only once
            preferences.disableDemoVideoShowing();
            SearchDemoVideoView searchDemoVideoView = new SearchDemoVideoView(getActivity());
            llTasks.addView(searchDemoVideoView);
        }
    }

    @Override
    public String getDeviceId() {
        return DeviceUtils.getDeviceId(getContext());
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_task_detail;
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the base class tears the view down.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_run_task:
                // A selected run button counts as not runnable: the click only shows the copy
                // warning instead of running the task.
                if (tvRun.isSelected()) {
                    presenter.onDisabledRunClick();
                } else {
                    presenter.onRunBtnClick(task);
                }
                break;
        }
    }

    /**
     * On Android M and later, the floating icon service starts only when overlay permission is
     * granted; below M it always starts. In both cases the promo link then opens and an empty
     * result is set.
     */
    @Override
    public void installApp(Task task) {
        //starting service for showing background app icon
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.hasOverlayPermission(getActivity())) {
                Intent in = new Intent(new Intent(getActivity(), FloatingIconViewService.class));
                in.putExtra("image", task.getIconUrl());
                getActivity().startService(in);
            }
        } else {
            Intent in = new Intent(new Intent(getActivity(), FloatingIconViewService.class));
            in.putExtra("image", task.getIconUrl());
            getActivity().startService(in);
        }

        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(task.getPromoLink())));
        // Passes to the base dialog's setActivityResult with no data.
        setActivityBundle(null);
    }

    @Override
    public void openApp(Task task) {
        String packageName = task.getPackageName();
        // The launch intent is looked up before the install check and used only when the app is
        // installed.
        Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
        if (Utils.isAppInstalled(getContext(), packageName)) {
            startActivity(launchIntent);
            setActivityBundle(null);
        } else {
            try {
                // The market scheme opens the store app; if no activity handles it, the same
                // listing opens as a web page.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    @Override
    public void setBtnText(int res) {
        tvRun.setText(getString(res));
    }

    @Override
    public boolean isAppInstalled() {
        return Utils.isAppInstalled(getContext(), task.getPackageName());
    }

    @Override
    public void disableRunBtn() {
        tvRun.setEnabled(false);
    }

    @Override
    public void setActivityBundle(Bundle bundle) {
        setActivityResult(bundle);
    }

    @Override
    public void showCopyRequestWarningView() {
        tvCopyRequestWarning.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCopyRequestWarningView() {
        // INVISIBLE rather than GONE keeps the warning's space in the layout, so the views around
        // it do not shift.
        tvCopyRequestWarning.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showOverlaySettingsInfoDialog() {
        Logger.e("@@@showOverlaySettingsInfoDialog");
        SettingsOverlayInfoDialog dialog = SettingsOverlayInfoDialog.newInstance();
        // The target fragment and request code route the info dialog's result back to
        // onActivityResult here.
        dialog.setTargetFragment(this, REQUEST_OVERLAY_SETTINGS);
        dialog.show(getChildFragmentManager(), "");
    }

    @Override
    public boolean hasOverlayPermission() {
        // Below M the overlay permission is granted at install time, so no runtime check is
        // needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PermissionUtils.hasOverlayPermission(getActivity());
        }
        return true;
    }

    @Override
    public Task getTask() {
        return task;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.e("@@@onActivityResult");
        switch (requestCode) {
            case REQUEST_OVERLAY_SETTINGS:
                // Only RESULT_OK goes on to install; any other result does nothing, and the user
                // has to tap the button again.
                if (resultCode == Activity.RESULT_OK) {
                    installApp(task);
                }
                break;
        }
    }
}
