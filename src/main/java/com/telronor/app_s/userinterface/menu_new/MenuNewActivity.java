/*
 * Abstract base screen that holds a toolbar title and a four-tab bottom bar, and is extended by
 * tab screens such as MoreActivity. onCreate builds the layout and the bar, then creates a
 * MenuNewPresenter. onStart asks the presenter to report the device's VPN state and time zone. A
 * tab tap goes to the presenter, which calls back openActivityWithDelay only for a tab that was
 * not already selected. After a 200 ms pause on a worker thread, the matching screen is started
 * unless this screen is already of that type. Subclasses set their own title and selected tab
 * after super.onCreate.
 */
package com.telronor.app_s.userinterface.menu_new;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.telronor.app_s.R;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.networking.expts.BaseAPIException;
import com.telronor.app_s.networking.expts.BaseTokenInvalidGrantExc;
import com.telronor.app_s.networking.expts.EmptyIdTokenException;
import com.telronor.app_s.networking.expts.HelpException;
import com.telronor.app_s.networking.expts.InvSignEx;
import com.telronor.app_s.networking.expts.NetExc;
import com.telronor.app_s.networking.expts.WithdrawNotAvailableByLevelException;
import com.telronor.app_s.userinterface.api_error.SupportErrorScreen;
import com.telronor.app_s.userinterface.b.BaseActivity;
import com.telronor.app_s.userinterface.more.MoreActivity;
import com.telronor.app_s.userinterface.my_network.NetworkingMyScreen;
import com.telronor.app_s.userinterface.payout.WithdrawScreen;
import com.telronor.app_s.userinterface.tasks.MissionsActivity;

public abstract class MenuNewActivity extends BaseActivity implements MenuNewView {

    private Toolbar toolbar;

    private TextView tvToolbarTitle;

    private AHBottomNavigation bottomNav;

    private MenuNewPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the transition animation, so moving between tab screens, each a separate
        // activity, does not animate.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_new_menu);
        initView();

        // api is inherited from BaseActivity. The presenter must exist before onStart runs,
        // because onStart calls presenter.onStart.
        presenter = new MenuNewPresenter(this, api);
        presenter.init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        bottomNav = (AHBottomNavigation) findViewById(R.id.bottom_nav);
        setSupportActionBar(toolbar);
        // This is the default title; subclasses overwrite it through showToolbarTitle.
        tvToolbarTitle.setText(R.string.tasks);
        setupBottomNav();
    }

    private void setupBottomNav() {
        // The order in which items are added fixes the positions 0 to 3 that openActivity switches
        // on.
        final AHBottomNavigationItem tasksItem = new AHBottomNavigationItem(R.string.tasks, R.drawable.gplay, R.color.main_blue);
        final AHBottomNavigationItem withdrawItem = new AHBottomNavigationItem(R.string.withdraw, R.drawable.money, R.color.main_blue);
        final AHBottomNavigationItem partnersItem = new AHBottomNavigationItem(R.string.partners, R.drawable.partners, R.color.main_blue);
        final AHBottomNavigationItem moreItem = new AHBottomNavigationItem(R.string.more, R.drawable.more, R.color.main_blue);

        bottomNav.addItem(tasksItem);
        bottomNav.addItem(withdrawItem);
        bottomNav.addItem(partnersItem);
        bottomNav.addItem(moreItem);

        bottomNav.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        bottomNav.setAccentColor(ContextCompat.getColor(this, R.color.main_blue));
        // Returning true lets the bar mark the tapped tab as selected; the presenter decides
        // whether anything opens.
        bottomNav.setOnTabSelectedListener((position, wasSelected) -> {
            presenter.onMenuItemClicked(position, wasSelected);
            return true;
        });
    }

    public void showToolbarTitle(String title) {
        tvToolbarTitle.setText(title);
    }

    /**
     * Subclasses call this with their own tab position (MoreActivity passes 3), so the bar
     * highlights the current screen.
     */
    public void setCurrentItem(int pos) {
        bottomNav.setCurrentItem(pos);
    }

    @Override
    public void openActivityWithDelay(final int position) {
        // The 200 ms wait runs on a new thread so the UI thread is not blocked.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(200);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                } finally {
                    // Because this call is in finally, it still runs when the sleep is
                    // interrupted, so a tab tap always reaches openActivity.
                    openActivity(position);
                }
            }
        }.start();
    }

    /**
     * Maps tab positions to screens: 0 tasks, 1 withdraw, 2 partners, 3 more. The instanceof
     * checks stop a second copy of the current screen from starting. A position outside 0 to 3
     * leaves the intent null, so nothing starts.
     */
    private void openActivity(int position) {
        Intent intent = null;
        switch (position) {
            case 0:
                if (!(MenuNewActivity.this instanceof MissionsActivity)) {
                    intent = MissionsActivity.getIntent(MenuNewActivity.this);
                }
                break;
            case 1:
                if (!(MenuNewActivity.this instanceof WithdrawScreen)) {
                    intent = WithdrawScreen.getIntent(this);
                }
                break;
            case 2:
                if (!(MenuNewActivity.this instanceof NetworkingMyScreen)) {
                    intent = NetworkingMyScreen.getIntent(MenuNewActivity.this);
                }
                break;
            case 3:
                if (!(MenuNewActivity.this instanceof MoreActivity)) {
                    intent = MoreActivity.getIntent(MenuNewActivity.this);
                }
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Presenters send this value as the udidLight request parameter.
     */
    @Override
    public String getDeviceId_2() {
        return ApiUtils.getDeviceId(this);
    }

    @Override
    public void handleAPIException(BaseAPIException e) {

    }

    @Override
    public void handleEmptyIDFAException(EmptyIdTokenException e) {

    }

    @Override
    public void handleNetworkException(NetExc e) {

    }

    @Override
    public void handleSupportException(HelpException e) {
        // Opens a separate error screen that shows the exception's localized text.
        final Intent intent = SupportErrorScreen.getIntent(this, e.getErrorTextLocalized());
        startActivity(intent);
    }

    @Override
    public void handleTokenInvalidGrantException(BaseTokenInvalidGrantExc e) {

    }

    @Override
    public void showErrorDialog(String message) {
        // Shows a simple message dialog whose only button, OK, cancels it.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> dialog.cancel())
                .create().show();
    }

    @Override
    public void handleInvalidSignException(InvSignEx exception) {

    }

    @Override
    public void handlePayoutNotAvailableByLevelException(WithdrawNotAvailableByLevelException e) {

    }

}
