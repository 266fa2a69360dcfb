/*
 * Shows the rules of a complex task and a button that launches the task's app, then starts a
 * floating session timer. The Task arrives through newInstance and must be set before the dialog
 * is built. onCreateDialog creates the presenter and inflates the layout. initView fills the rule
 * texts from the task's complex action data, using a server description in place of the default
 * rules when one is present. Clicks and the open-immediately flag go through
 * presenter.onRunBtnClick, which calls back openApp. If the app is installed, openApp records the
 * open, launches the app and starts the timer; otherwise it opens the store page.
 */
package com.zalrizo.android.ui.tasks.campaigns.task_open_detail;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrizo.android.R;
import com.zalrizo.android.data.models.task.ComplexDescription;
import com.zalrizo.android.data.models.task.Task;
import com.zalrizo.android.data.preferences.Preferences;
import com.zalrizo.android.data.preferences.PreferencesImpl;
import com.zalrizo.android.data.services.FloatingTimerViewService;
import com.zalrizo.android.ui.base.dialogs.LoadingBaseDialogFragment;
import com.zalrizo.android.utils.DateTimeUtils;
import com.zalrizo.android.utils.DeviceUtils;
import com.zalrizo.android.utils.Logger;
import com.zalrizo.android.utils.PermissionUtils;
import com.zalrizo.android.utils.Utils;

public class TaskOpenDetailDialog extends LoadingBaseDialogFragment
        implements TaskOpenDetailView, View.OnClickListener {

    /**
     * Created in onCreateDialog. initView and onDestroyView both use it, so they depend on that
     * method having run first.
     */
    TaskOpenDetailPresenter presenter;

    Task task;
    boolean isOpenImmediately;

    TextView tvTitle, tvRule1, tvRule2, tvOpen;

    /**
     * The task is kept in a field rather than in fragment arguments, and both view-building
     * methods check it for null.
     */
    public static TaskOpenDetailDialog newInstance(Task task) {
        TaskOpenDetailDialog fragment = new TaskOpenDetailDialog();
        fragment.task = task;
        return fragment;
    }

    /**
     * When isOpenImmediately is true, the first initView call launches the task without waiting
     * for a click.
     */
    public static TaskOpenDetailDialog newInstance(Task task, boolean isOpenImmediately) {
        TaskOpenDetailDialog fragment = new TaskOpenDetailDialog();
        fragment.task = task;
        fragment.isOpenImmediately = isOpenImmediately;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Without a task there is nothing to show, so the dialog dismisses itself; the base
        // class's view is still returned.
        if (task != null) {
            initView(view);
        } else {
            dismiss();
        }
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // The presenter must exist before initView runs, because initView may call onRunBtnClick
        // when opening immediately.
        presenter = new TaskOpenDetailPresenter(this, api);
        presenter.init();

        final View view = inflater.inflate(R.layout.dialog_task_open_detail, null);
        if (task != null) {
            initView(view);
        }

        return builder.setView(view)
                .create();
    }

    private void initView(final View view) {
        if (isOpenImmediately) {
            // The flag is cleared before launching, so a later initView call, such as the one from
            // onCreateView, does not launch the app again.
            isOpenImmediately = false;
            presenter.onRunBtnClick(task);
        }

        // These three values fill the placeholders in the rule strings: days left as declined
        // text, the session interval converted from seconds, and the raw session time.
        String daysCount = DateTimeUtils.dayDeclined(task.getComplexActionData().getDayLeft());
        String sessionTime = String.valueOf(task.getComplexActionData().getSessionTime());
        String inerval = DateTimeUtils.convertIntervalSecToString(task.getComplexActionData().getSessionInterval());
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvRule1 = (TextView) view.findViewById(R.id.tv_rule_1);
        tvRule2 = (TextView) view.findViewById(R.id.tv_rule_2);
        // Rule strings are parsed as HTML so that formatting tags in the resources are rendered.
        tvRule1.setText(Html.fromHtml(getString(R.string.complex_task_rule_1, daysCount, inerval, sessionTime)));
        tvRule2.setText(Html.fromHtml(getString(R.string.complex_task_rule_2, sessionTime)));

        // A server-provided description replaces the default rules
        ComplexDescription complexDescription = task.getComplexActionData().getComplexDescription();
        // With a server description, its title and HTML text replace the default rules, and the
        // second rule is hidden.
        if (complexDescription != null) {
            tvTitle.setText(complexDescription.getTitle());
            tvRule1.setText(Html.fromHtml(complexDescription.getDescription()));
            tvRule2.setVisibility(View.GONE);
        }

        tvOpen = (TextView) view.findViewById(R.id.tv_open);
        // The button label embeds the session time, and clicks on it reach onClick.
        tvOpen.setText(getString(R.string.open_task_for, sessionTime));
        tvOpen.setOnClickListener(this);
    }

    @Override protected int getLayoutResourceId() {
        return R.layout.dialog_task_open_detail;
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    @Override public String getDeviceId() {
        return DeviceUtils.getDeviceId(getContext());
    }

    @Override public void onDestroyView() {
        // The presenter is released before the base class tears down the view. This relies on
        // onCreateDialog having created the presenter.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_open:
                presenter.onRunBtnClick(task);
                break;
        }
    }

    @Override
    public void openApp(Task task) {
        String packageName = task.getPackageName();
        // getLaunchIntentForPackage returns null when the package has no launchable activity; the
        // app is launched only if that intent exists and the installed check also passes.
        Intent startApp = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);

        if (startApp != null && Utils.isAppInstalled(getContext(), packageName)) {
            // The open is recorded in preferences before launch, then the timer service starts and
            // the activity result bundle is cleared.
            startAppSessionTime();
            startActivity(startApp);
            openTimerService();
            setActivityBundle(null);
        } else {
            try {
                // Falls back to the store listing through the market scheme. If no activity
                // handles that scheme, it uses the Google Play web page for the same package id.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    private void openTimerService() {
        Intent intent;

        // Below API 23 the timer service always starts. From API 23 it starts only when overlay
        // permission has been granted, and otherwise no timer is shown.
        if (Build.VERSION.SDK_INT < 23) {
            intent = new Intent(new Intent(getActivity(), FloatingTimerViewService.class));

            // The service receives the task's session time under the "session_time" extra.
            intent.putExtra("session_time", task.getComplexActionData().getSessionTime());
            getActivity().startService(intent);
        } else {
            if (PermissionUtils.hasOverlayPermission(getContext())) {
                intent = new Intent(new Intent(getActivity(), FloatingTimerViewService.class));
                intent.putExtra("session_time", task.getComplexActionData().getSessionTime());
                getActivity().startService(intent);
            }
        }
    }

    @Override
    public boolean isAppInstalled() {
        return Utils.isAppInstalled(getContext(), task.getPackageName());
    }

    @Override
    public void setActivityBundle(Bundle bundle) {
        setActivityResult(bundle);
    }

    @Override
    public int getAppSessionDuration() {
        Preferences prefs = new PreferencesImpl(getContext());
        // Reads the stored session time in seconds for this package. The presenter shows a warning
        // only for values above -1.
        return prefs.getApplicationSessionTimeInSec(task.getPackageName());
    }

    @Override
    public void showSessionDurationWarningDialog(int duration) {
        showSessionDurationDialog(duration);
    }

    @Override
    public void startAppSessionTime() {
        Preferences prefs = new PreferencesImpl(getContext());
        // Stores the whole task as the last opened app, so the open is recorded before the launch
        // intent is sent.
        prefs.setLastOpenedApp(task);
    }

    private void showSessionDurationDialog(int duration) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.e("@@@onActivityResult");
    }
}
