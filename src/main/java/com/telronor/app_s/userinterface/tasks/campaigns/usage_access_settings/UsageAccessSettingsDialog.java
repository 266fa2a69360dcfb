/*
 * Dialog that asks the user to grant usage access and returns to the mission's action-data screen
 * once the system reports the grant. Tapping confirm makes the presenter register an AppOpsManager
 * watcher for the usage-stats op and then open the system usage-access settings. When the watcher
 * sees MODE_ALLOWED it calls the presenter, which leads to showReturnBackScreen, starting
 * MissionActionDataScreen with the mission and dismissing the dialog. The watcher is removed
 * before a new one is registered and again in onDestroyView.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.usage_access_settings;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.userinterface.b.dialogs.LoadingBaseDialogFragment;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.MissionActionDataScreen;
import com.telronor.app_s.utils.DeviceUtils;

public class UsageAccessSettingsDialog extends LoadingBaseDialogFragment implements UsageAccessSettingsView, View.OnClickListener {

    UsageAccessSettingsPresenter presenter;

    Mission task;

    /**
     * Current op-change watcher, or null when none is registered; kept so it can be unregistered.
     */
    AppOpsManager.OnOpChangedListener modeListener;

    public static UsageAccessSettingsDialog newInstance(Mission task) {
        UsageAccessSettingsDialog fragment = new UsageAccessSettingsDialog();
        fragment.task = task;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        presenter = new UsageAccessSettingsPresenter(this, api);
        presenter.init();

        // The content is inflated with a null parent because AlertDialog supplies its own
        // container for setView.
        View view = inflater.inflate(R.layout.dialog_usage_access_settings, null);
        initView(view);
        return builder.setView(view).create();
    }


    private void initView(View v) {
        v.findViewById(R.id.tv_confirm).setOnClickListener(this);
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
        // The watcher is removed before the presenter is released, so no grant callback reaches it
        // afterwards.
        stopWatchingPermission();
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                presenter.onAllowAccessClick();
                break;
        }
    }

    @RequiresApi(api = 21)
    @Override
    public void requestUserStatsPermission() {
        // startActivity throws if no activity handles this action; the presenter catches that and
        // reports it.
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        startActivity(intent);
    }

    @RequiresApi(api = 21)
    @Override
    public void startWatchingPermission() {
        try {
            PackageManager packageManager = getContext().getPackageManager();
            // This app's uid is needed by checkOpNoThrow inside the listener.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getContext().getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) getContext().getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager == null) return;
            // Notifies the presenter as soon as the user grants usage access in system settings
            stopWatchingPermission();
            modeListener = (op, packageName) -> {
                        // The callback fires on any mode change for the op, so the mode is checked
                        // again and only MODE_ALLOWED counts; a revocation does nothing.
                        int mode = appOpsManager.checkOpNoThrow(op, applicationInfo.uid, packageName);
                        final boolean granted = mode == AppOpsManager.MODE_ALLOWED;
                        if (granted) presenter.onPermissionGranted();
                    };
            appOpsManager.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.packageName,
                    modeListener);

        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package cannot be found, no watcher is registered and only the
            // error is logged.
            Log.e(UsageAccessSettingsDialog.class.getSimpleName(), e.getMessage(), e);
        }
    }

    private void stopWatchingPermission() {
        // Nothing is registered, so there is nothing to remove.
        if (modeListener == null) return;
        AppOpsManager appOpsManager = (AppOpsManager) getContext().getSystemService(Context.APP_OPS_SERVICE);
        if (appOpsManager != null) appOpsManager.stopWatchingMode(modeListener);
        modeListener = null;
    }

    @Override
    public void showReturnBackScreen() {
        Intent intent = new Intent(getContext(), MissionActionDataScreen.class);
        // The mission is passed on under the key "task", the same key used for CheckService.
        intent.putExtra("task", task);
        startActivity(intent);
        dismiss();
    }
}
