package com.telronor.app_s.userinterface.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.telronor.app_s.R;
import com.telronor.app_s.interceptor.RetrofitService;
import com.telronor.app_s.models.Constants;
import com.telronor.app_s.models.srvs.IconOverlayViewSrv;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.menu.views.ProfileBalanceIntentService;
import com.telronor.app_s.userinterface.p.IntroPresenter;

/**
 * Base of every screen: the API, the fragment container and the balance broadcast.
 */
public class BaseActivity extends AppCompatActivity {

    protected API api;

    private android.app.ProgressDialog updateProgressDialog;

    private final BroadcastReceiver balanceUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBalanceUpdated();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = RetrofitService.getInstance().createService(API.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(this).registerReceiver(balanceUpdatedReceiver,
                new IntentFilter(Constants.BALANCE_UPDATED));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(balanceUpdatedReceiver);
        super.onStop();
    }

    /**
     * Called when Constants.BALANCE_UPDATED is broadcast.
     */
    protected void onBalanceUpdated() {
        startService(ProfileBalanceIntentService.getIntent(this));
    }

    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    public void stopFloatingService() {
        stopService(new Intent(this, IconOverlayViewSrv.class));
    }

    /**
     * Results of activities started by the activity itself (as the sign-in SDKs do) are handed
     * on to its fragments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void showForceUpdateDialog(String updateUrl, IntroPresenter.UpdateListener updateListener) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.error))
                .setMessage(getString(R.string.notice_update_required))
                .setPositiveButton(getString(R.string.update), (dialogInterface, i) -> updateListener.runUpdate(this))
                .setCancelable(false)
                .show();
    }

    public void showUpdateProgress() {
        updateProgressDialog = new android.app.ProgressDialog(this);
        updateProgressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
        updateProgressDialog.setMessage(getString(R.string.update));
        updateProgressDialog.setCancelable(false);
        updateProgressDialog.show();
    }

    public void updateProgress(int progress) {
        if (updateProgressDialog != null) {
            updateProgressDialog.setProgress(progress);
        }
    }

    /**
     * Hides the download progress; a non-null error is shown.
     */
    public void hideUpdateProgress(String error) {
        if (updateProgressDialog != null) {
            updateProgressDialog.dismiss();
        }
        if (error != null) {
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
    }
}
