/*
 * Runs the main screen: the toolbar and bottom navigation are bound here, each tab tap goes to
 * MainPresenter, and the presenter calls back through MainView to set the title and swap the
 * fragment. While the activity is started, a local broadcast with the action
 * "com.zalrizo.android.profile_updated" makes the presenter reload the profile and show the coin
 * balance in the toolbar. On every resume, the last opened task stored in Preferences is reported
 * to the presenter with its session time and then removed.
 */
package com.zalrizo.android.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.zalrizo.android.R;
import com.zalrizo.android.data.models.task.Task;
import com.zalrizo.android.data.preferences.Preferences;
import com.zalrizo.android.data.preferences.PreferencesImpl;
import com.zalrizo.android.network.ApiUtils;
import com.zalrizo.android.ui.base.BaseActivity;
import com.zalrizo.android.ui.my_network.MyNetworkFragment;
import com.zalrizo.android.ui.payout.PayoutFragment;
import com.zalrizo.android.ui.profile.ProfileFragment;
import com.zalrizo.android.ui.support.SupportFragment;
import com.zalrizo.android.ui.tasks.TasksFragment;
import com.zalrizo.android.utils.Logger;
import com.zalrizo.android.utils.bottom_navigation.BottomNavigationViewHelper;

public class MainActivity extends BaseActivity implements MainView,
        BottomNavigationView.OnNavigationItemSelectedListener,
        BottomNavigationView.OnNavigationItemReselectedListener {

    private Toolbar toolbar;
    private BottomNavigationView vBottomNavigation;

    /**
     * Holds the coin balance text; it is left as it was when the presenter reports -1.
     */
    private TextView mToolbarCoins;
    private TextView mToolbarTitle;

    /**
     * Created in onCreate; the broadcast receiver and onResume use it, and the lifecycle runs
     * onCreate before onStart and onResume.
     */
    private MainPresenter presenter;

    @Override
    protected void onStart() {
        super.onStart();

        // Registering in onStart and unregistering in onStop means balance updates arrive only
        // while the activity is visible. The filter action must match the sender's action string
        // exactly.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                balanceUpdatedBroadcastReceiver,
                new IntentFilter("com.zalrizo.android.profile_updated")
        );
    }

    @Override
    protected void onStop() {
        // Unregisters before super.onStop, mirroring the order used in onStart.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(balanceUpdatedBroadcastReceiver);
        super.onStop();
    }

    /**
     * The intent's extras are ignored, so any matching broadcast triggers a full profile reload.
     */
    private BroadcastReceiver balanceUpdatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBalanceUpdated();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initView must run before presenter.init, because init calls showTasksToolbarTitle, which
        // writes to mToolbarTitle; the other order would throw a NullPointerException.
        initView();
        // api is inherited from BaseActivity.
        presenter = new MainPresenter(api, this);
        presenter.init();
    }

    private void onBalanceUpdated() {
        presenter.onBalanceUpdated();
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbarCoins = (TextView) findViewById(R.id.tv_toolbar_coins);
        mToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        setSupportActionBar(toolbar);

        vBottomNavigation = (BottomNavigationView) findViewById(R.id.v_bottom_navigation);
        BottomNavigationViewHelper.disableShiftMode(vBottomNavigation);
        vBottomNavigation.setOnNavigationItemSelectedListener(this);
        // With a reselected listener set, BottomNavigationView calls it instead of
        // onNavigationItemSelected when the current tab is tapped again. Since that handler is
        // empty, the shown fragment is not rebuilt.
        vBottomNavigation.setOnNavigationItemReselectedListener(this);
    }

    @Override
    public void onNavigationItemReselected(@NonNull MenuItem item) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning true lets BottomNavigationView mark the item as selected; an unknown id
        // returns false and leaves the selection unchanged.
        boolean onNavigationItemSelected = true;
        switch (item.getItemId()) {
            case R.id.navigation_tasks:
                presenter.onNavigationItemTasksSelected();
                break;
            case R.id.navigation_withdrawal:
                presenter.onNavigationItemPayoutSelected();
                break;
            case R.id.navigation_partner:
                presenter.onNavigationItemPartnerSelected();
                break;
            case R.id.navigation_support:
                presenter.onNavigationItemSupportSelected();
            break;
            case R.id.navigation_profile:
                presenter.onNavigationItemProfileSelected();
                break;
            default:
                onNavigationItemSelected = false;
        }

        return onNavigationItemSelected;
    }

    @Override
    public void showTasksFragment() {
        // Each show*Fragment method passes a new instance to BaseActivity.replaceFragment.
        replaceFragment(TasksFragment.newInstance());
    }

    @Override
    public void showPayoutFragment() {
        replaceFragment(PayoutFragment.newInstance());
    }

    @Override
    public void showProfileFragment() {
        replaceFragment(ProfileFragment.newInstance());
    }

    @Override
    public void showPartnerFragment() {
        replaceFragment(MyNetworkFragment.newInstance());
    }

    @Override
    public void showSupportFragment() {
        replaceFragment(SupportFragment.newInstance());
    }

    @Override
    public void showTasksToolbarTitle() {
        showToolbarTitle(getString(R.string.navigation_tasks));
    }

    @Override
    public void showToolbarCoins(int coins) {
        // -1 is the presenter's failure value, so a failed load keeps the last shown balance. A
        // balance of 250, for example, is shown as "250 ¢".
        if (coins != -1 && mToolbarCoins != null) mToolbarCoins.setText(coins + " ¢");
    }

    @Override
    public void showPayoutToolbarTitle() {
        showToolbarTitle(getString(R.string.withdrawal_of_funds));
    }

    @Override
    public void showProfileToolbarTitle() {
        showToolbarTitle(getString(R.string.navigation_profile));
    }

    @Override
    public void showPartnerToolbarTitle() {
        showToolbarTitle(getString(R.string.navigation_partner));
    }

    @Override
    public void showSupportToolbarTitle() {
        showToolbarTitle(getString(R.string.navigation_support));
    }

    @Override
    public String getDeviceId_2() {
        // This id is sent as the udidLight request parameter by MainPresenter.
        return ApiUtils.getDeviceId(this);
    }

    public void showToolbarTitle(String title) {
        mToolbarTitle.setText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running this on every resume means that returning from a launched app reports that app's
        // session.
        checkForLastOpenedApp();

        stopFloatingService();
    }

    private void checkForLastOpenedApp() {
        Preferences preferences = new PreferencesImpl(this);
        preferences.checkAllApplicationSessionTime();

        Task task = preferences.getLastOpenedApp();
        // A null task means nothing is recorded, and no request is sent.
        if (task != null) {
            int sessionTime = preferences.getApplicationSessionTimeInSec(task.getPackageName());

            Logger.e("@@@@ PREFS APP checkForLastOpenedApp : " + task.getName() + " " + sessionTime);

            presenter.noticeOpen(task, sessionTime);
            // The record is removed right after the request is started, not after the server
            // answers, so each stored task is reported only once.
            preferences.removeLastOpenedApp();
        }
    }
}
