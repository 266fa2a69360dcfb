/*
 * Shows one mission's steps and a run button in a bottom sheet, and carries out the screen actions
 * the presenter asks for. onViewCreated restores the mission from the arguments and builds the
 * presenter. initView then binds the views and asks for the button label before initTaskDetails
 * fills the step list. Run clicks go to the presenter, which branches on the task status and calls
 * back here to open the store, a browser or the target app, start the overlay or check service, or
 * set the activity result. When a step contains the review-copy macro, the list is built twice:
 * first without text, which starts a review request, then again through initTaskReview with the
 * returned text.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_detail;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.customviews.SearchDemoVideoView;
import com.telronor.app_s.customviews.TermExecutionItemView;
import com.telronor.app_s.customviews.fix.MacrosEnums;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.models.data.mission.MissionTermExecution;
import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.models.preferences.PreferencesImpl;
import com.telronor.app_s.models.srvs.IconOverlayViewSrv;
import com.telronor.app_s.models.srvs.check.CheckService;
import com.telronor.app_s.userinterface.b.dialogs.LoadingBaseBottomSheetDialogFragment;
import com.telronor.app_s.userinterface.settings.overlay.info_dialog.SettingsOverlayInfoDialog;
import com.telronor.app_s.utils.DeviceUtils;
import com.telronor.app_s.utils.PermissionUtils;
import com.telronor.app_s.utils.Utils;
import com.telronor.app_s.utils.YandexMetricsUtils;

public class TaskDetailDialog extends LoadingBaseBottomSheetDialogFragment implements TaskDetailView {

    /**
     * Set by newInstance and set again from the arguments in onViewCreated. initTaskDetails also
     * changes it through setHasReview, which showCopyRequestWarningView reads later.
     */
    Mission task;
    TextView tvRun, tvCopyRequestWarning;
    LinearLayout llTasks;
    TaskDetailPresenter presenter;
    ImageView ivClose;
    /**
     * Passed as the target-fragment request code in showOverlaySettingsInfoDialog and checked in
     * onActivityResult, so both places must use this same value.
     */
    private final int REQUEST_OVERLAY_SETTINGS = 102;

    /**
     * The mission is also kept in the arguments so it is restored before the view is created;
     * initView reads it straight away.
     */
    public static TaskDetailDialog newInstance(Mission task) {
        TaskDetailDialog f = new TaskDetailDialog();
        f.task = task;
        f.setArguments(new Intent().putExtra("task", task).getExtras());
        return f;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before the presenter and the views are set up, because both read task at once. A
        // field set by newInstance does not survive the system recreating the fragment, but the
        // arguments do.
        task = (Mission) getArguments().get("task");
        // api is not declared in this class, so it comes from the superclass.
        presenter = new TaskDetailPresenter(this, api);

        Handler handler = new Handler();
        // Posted to the handler of the thread running onViewCreated, so init runs 100 ms later,
        // after initView has finished.
        handler.postDelayed(() -> presenter.init(), 100);

        initView(view);
    }

    private void initView(View v) {
        llTasks = v.findViewById(R.id.ll_tasks);
        tvRun = v.findViewById(R.id.tv_run);
        tvCopyRequestWarning = v.findViewById(R.id.tv_copy_request_warning);
        ivClose = v.findViewById(R.id.iv_close);
        // getButtonRes may call disableRunBtn for waiting statuses, so tvRun must already be bound
        // here.
        presenter.initRunBtnText(task);

        initTaskDetails(null);

        // Raises tvRun above its siblings in drawing order, so the rows added to the list do not
        // cover it.
        tvRun.bringToFront();

        ivClose.setOnClickListener((view) -> dismiss());
    }

    /**
     * reviewText is null on the first build. A non-null value comes from initTaskReview, and then
     * the review rows get the text instead of starting another request.
     */
    private void initTaskDetails(String reviewText) {
        boolean hasReviewTask = false;
        // Removes the earlier rows, so the rebuild through initTaskReview replaces the list
        // instead of adding to it.
        llTasks.removeAllViews();
        Preferences preferences = new PreferencesImpl(getActivity());
        boolean isDemoShowed = preferences.isDemoVideoShowed();
        if (task.showSearchVideo() && !isDemoShowed) {
            // The preference is switched off before the view is added, so the demo video appears
            // once and not again when the list is rebuilt.
            preferences.disableDemoVideoShowing();
            SearchDemoVideoView searchDemoVideoView = new SearchDemoVideoView(getActivity());
            llTasks.addView(searchDemoVideoView);
        }

        int counter = 1;
        boolean isSet = false;
        // Steps are numbered from 1 in list order. Each row gets the same button label and run
        // listener that tvRun uses.
        for (MissionTermExecution t : task.getTermsExecutionList()) {
            TermExecutionItemView itemView = new TermExecutionItemView(getActivity());
            itemView.setButtonParams(getString(presenter.getButtonRes(task)), getRunButtonClickListener());
            itemView.initTaskDetailItem(counter++, t, task, tvRun, task.getTaskStatus());

            // If any row has set up the run click itself, tvRun gets no listener from this method.
            if (itemView.isClickListenerSet()) {
                isSet = true;
            }
            llTasks.addView(itemView);

            // Only steps whose text contains the review-copy macro take part in the review fetch
            // or receive the fetched text.
            if (t.getText().contains(MacrosEnums.REVIEW_COPY_BUTTON)) {
                if (reviewText == null) {
                    hasReviewTask = true;
                    task.setHasReview(true);
                } else {
                    itemView.setTaskReviewText(reviewText);
                }
            }
        }

        if (!isSet) {
            tvRun.setOnClickListener(getRunButtonClickListener());
        }

        // The review request is sent once, after all rows are added, and its reply comes back
        // through initTaskReview.
        if (hasReviewTask) {
            presenter.getReview(task);
        }
    }

    private View.OnClickListener getRunButtonClickListener() {
        return (view) -> {
            // A selected run button counts as disabled. Clicking it shows the copy warning for
            // three seconds instead of running the task.
            if (tvRun.isSelected()) {
                presenter.onDisabledRunClick();
            } else {
                presenter.onRunBtnClick(task);
            }
        };
    }

    @Override
    public String getDeviceId_2() {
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
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void startFloatingIconViewService() {
        // Below Android 6.0 the service starts with no check. From 6.0 on it starts only if
        // overlay permission is granted, and otherwise nothing happens. The extras pass the
        // mission's icon URL and its keyword search position.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // если андроид 6.0 и выше
            if (PermissionUtils.hasOverlayPermission(getActivity())) { // если доступ предоставлен
                final Intent intent = new Intent(getActivity(), IconOverlayViewSrv.class);
                intent.putExtra("image", task.getIconUrl());
                intent.putExtra("position", task.getKeywordSearchPosition());
                getActivity().startService(intent);
            }
        } else { //если ниже, чем андроид 6.0
            final Intent intent = new Intent(getActivity(), IconOverlayViewSrv.class);
            intent.putExtra("image", task.getIconUrl());
            intent.putExtra("position", task.getKeywordSearchPosition());
            getActivity().startService(intent);
        }
    }

    @Override
    public void openGooglePlayHome() {
        // Tries the store app's own link scheme first and falls back to the web store page if no
        // app handles it. Then it reports a result with no bundle to the host activity.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://apps")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps")));
        }
        setActivityBundle(null);
    }

    @Override
    public void openGooglePlayDetails(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        setActivityBundle(null);
    }

    @Override
    public void openLinkOnBrowser(String link) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(link));
        startActivity(i);
    }

    @Override
    public void openApp(Mission task) {
        String packageName = task.getPackageName();
        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
        // The app is launched only if a launch intent exists and the package is installed, and
        // only that path sets the result here. Otherwise the store details page opens, with the
        // same web fallback.
        if (intent != null && Utils.isAppInstalled(getContext(), packageName)) {
            startActivity(intent);
            setActivityBundle(null);
        } else {
            try {
                this.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                this.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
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
        // hasReview was set by initTaskDetails when a step held the review macro, and it picks
        // which warning text appears.
        if (task.hasReview()) {
            tvCopyRequestWarning.setText(getString(R.string.copy_text));
        } else {
            tvCopyRequestWarning.setText(getString(R.string.copy_query));
        }
        tvCopyRequestWarning.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCopyRequestWarningView() {
        // INVISIBLE rather than GONE keeps the warning's space in the layout, so the sheet does
        // not jump.
        tvCopyRequestWarning.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showOverlaySettingsInfoDialog() {
        final SettingsOverlayInfoDialog dialog = SettingsOverlayInfoDialog.newInstance();
        // Making this fragment the target sends the info dialog's result to onActivityResult with
        // REQUEST_OVERLAY_SETTINGS.
        dialog.setTargetFragment(this, REQUEST_OVERLAY_SETTINGS);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public boolean hasOverlayPermission() {
        // Returns true below Android 6.0, where overlay drawing needs no runtime permission.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasOverlayPermission(getActivity());
    }

    @Override
    public Mission getTask() {
        return task;
    }

    @Override
    public void initTaskReview(String review) {
        initTaskDetails(review);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the info dialog returns OK, this takes the same steps as the keyword-search path
        // when permission is already held: it tries the icon service, then opens the store or the
        // promo link.
        if (requestCode == REQUEST_OVERLAY_SETTINGS && resultCode == Activity.RESULT_OK) {
            startFloatingIconViewService();
            presenter.openAppToInstallSwitcher(task);
        }
    }

    @Override
    public void startTrackService() {
        // The running CheckService is stopped first, so it is restarted for this task rather than
        // only receiving another start command.
        getActivity().stopService(new Intent(getActivity(), CheckService.class));
        final Intent intent = new Intent(getActivity(), CheckService.class);
        intent.putExtra("task", task);
        getActivity().startService(intent);
    }

    @Override
    public void additionalOperations(String packageName) {
        // Called only after the open notice succeeds. It logs an analytics event for the package,
        // then sets the first-sent flag if it is not set yet.
        YandexMetricsUtils.reportEventNoticeOpen(packageName);

        Preferences preferences = new PreferencesImpl(getActivity());
        if (!preferences.isAlreadySent()) {
            preferences.markFirstSent();
        }
    }

}
