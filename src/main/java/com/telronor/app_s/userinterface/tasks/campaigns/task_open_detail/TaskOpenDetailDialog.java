/*
 * Bottom sheet that shows the rules of a mission to open another app for a set time, then launches
 * that app or its store page and starts CheckService with the mission. The fragment is the view
 * for TaskOpenDetailPresenter: the open button, or the isOpenImmediately flag, calls
 * onRunBtnClick, which calls back into openApp here and then setActivityBundle(null). The mission
 * is held in a plain field set by newInstance rather than through fragment arguments, and when it
 * is null the sheet dismisses itself and skips initView. Before an installed app is launched, the
 * mission is saved to Preferences as the last opened app.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_open_detail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.mission.ComplexDescriptionItem;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.models.preferences.PreferencesImpl;
import com.telronor.app_s.models.srvs.check.CheckService;
import com.telronor.app_s.userinterface.b.dialogs.LoadingBaseBottomSheetDialogFragment;
import com.telronor.app_s.utils.DateTimeUtils;
import com.telronor.app_s.utils.DeviceUtils;
import com.telronor.app_s.utils.PermissionUtils;
import com.telronor.app_s.utils.Utils;

public class TaskOpenDetailDialog extends LoadingBaseBottomSheetDialogFragment implements TaskOpenDetailView, View.OnClickListener {

    /**
     * Mission to show, set only by newInstance; if the fragment is created any other way it stays
     * null, which is why onCreateView and onViewCreated both check it.
     */
    Mission task;
    TaskOpenDetailPresenter presenter;

    TextView tvTitle, tvRule1, tvRule2, tvOpen;
    ImageView ivClose;

    /**
     * When true, initView runs the open action at once, before the rule texts are filled in; the
     * one-argument newInstance leaves it false.
     */
    boolean isOpenImmediately;

    public static TaskOpenDetailDialog newInstance(Mission task) {
        TaskOpenDetailDialog fragment = new TaskOpenDetailDialog();
        fragment.task = task;
        return fragment;
    }

    public static TaskOpenDetailDialog newInstance(Mission task, boolean isOpenImmediately) {
        TaskOpenDetailDialog fragment = new TaskOpenDetailDialog();
        fragment.task = task;
        fragment.isOpenImmediately = isOpenImmediately;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Dismissing does not stop the view from being returned, so onViewCreated still runs and
        // has to guard on task itself.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        if (task == null) {
            dismiss();
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is built here, once the view exists, and is released in onDestroyView; api
        // comes from the base class.
        presenter = new TaskOpenDetailPresenter(this, api);
        presenter.init();
        if (task != null) {
            initView(view);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_task_open_detail;
    }

    private void initView(View v) {
        if (isOpenImmediately) {
            // The app is launched first, but the rest of initView still runs and fills in the
            // sheet.
            presenter.onRunBtnClick(task);
        }

        String daysCount = DateTimeUtils.dayDeclined(getContext(), task.getComplexActionData().getDayLeft());
        String sessionInterval = DateTimeUtils.convertIntervalSecToString(getContext(), task.getComplexActionData().getSessionInterval());
        int sessionTime = task.getComplexActionData().getSessionTime();
        // Seconds still needed: for example, a sessionTime of 60 with 20 already opened gives 40,
        // which goes on the open button, while both rule texts use the full sessionTime.
        int duration = sessionTime - task.getOpenedSessionTime();

        tvTitle = v.findViewById(R.id.id_mqnby2drq2);
        tvRule1 = v.findViewById(R.id.id_8w352ve91p);
        tvRule2 = v.findViewById(R.id.id_voky1ctss3);
        ivClose = v.findViewById(R.id.iv_close);

        // The rule strings contain HTML, so they go through Html.fromHtml; the format arguments
        // are days left, the interval text and the session seconds.
        tvRule1.setText(Html.fromHtml(getString(R.string.do_not_unsinstall_app_disclaimer, daysCount, sessionInterval, sessionTime)));
        tvRule2.setText(Html.fromHtml(getString(R.string.spend_more_than_secs_disclaimer, sessionTime)));

        // A server-provided description replaces the default rules
        ComplexDescriptionItem description = task.getComplexActionData().getComplexDescription();
        // Without a description the title keeps its layout text and both default rules stay
        // visible.
        if (description != null) {
            tvTitle.setText(description.getTitle());
            tvRule1.setText(Html.fromHtml(description.getDescription()));
            tvRule2.setVisibility(View.GONE);
        }

        tvOpen = v.findViewById(R.id.id_xr5qmh0xgt);
        String timeString = DateTimeUtils.secondDeclined(getContext(), duration);
        tvOpen.setText(getContext().getString(R.string.open_for, timeString));

        ivClose.setOnClickListener(v1 -> dismiss());
        // The open button is routed through onClick by its id instead of a lambda.
        tvOpen.setOnClickListener(this);
    }

    @Override
    public String getDeviceId_2() {
        return DeviceUtils.getDeviceId(getContext());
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_xr5qmh0xgt:
                presenter.onRunBtnClick(task);
                break;
        }
    }

    @Override
    public void openApp(Mission task) {
        String packageName = task.getPackageName();
        // getLaunchIntentForPackage returns null when the package has no launchable activity, and
        // that counts as not installed, as does a failed Utils.isAppInstalled check.
        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
        boolean isAppInstalled = intent != null && Utils.isAppInstalled(getContext(), packageName);
        if (isAppInstalled) {
            // The mission is stored as the last opened app before the other app takes the
            // foreground.
            startAppSessionTime();

            startActivity(intent);

            setActivityBundle(null);
        } else {
            // Tries the Play Store app through the market: URI first; if no activity handles it,
            // opens the web store page instead.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }

        // Runs in both branches, so the service starts even when only the store page was opened.
        openTimerService();
    }

    private void openTimerService(){
        // On API 21 and later the service starts only with usage-stats permission; below 21 there
        // is no check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !PermissionUtils.hasUserStatsPermission(getContext()))
            return;
        // Stops any running CheckService first, so it restarts with this mission's extra.
        getActivity().stopService(new Intent(getActivity(), CheckService.class));

        Intent checkServiceIntent = new Intent(getActivity(), CheckService.class);
        checkServiceIntent.putExtra("task", task);
        getActivity().startService(checkServiceIntent);
    }

    @Override
    public boolean isAppInstalled() {
        return Utils.isAppInstalled(getContext(), task.getPackageName());
    }

    @Override
    public void setActivityBundle(Bundle data) {
        setActivityResult(data);
    }

    @Override
    public int getAppSessionDuration() {
        Preferences preferences = new PreferencesImpl(getContext());
        // Reads the stored session seconds for the mission's package.
        return preferences.getApplicationSessionTimeInSec(task.getPackageName());
    }

    @Override
    public void showSessionDurationWarningDialog(int seconds) {
        showSessionDurationDialog(seconds);
    }

    @Override
    public void startAppSessionTime() {
        Preferences preferences = new PreferencesImpl(getContext());
        preferences.setLastOpenedApp(task);
    }

    private void showSessionDurationDialog(int seconds) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
