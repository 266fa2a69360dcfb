/*
 * Abstract base screen that wraps a subclass's content in a navigation drawer with a toolbar, a
 * profile header, social icons and a version label. onCreate sets the shared layout, looks up the
 * views and then creates a MenuActivityPresenter, which calls back through the MenuActivityView
 * methods here to fill the header, hide icons, route menu picks and report errors. Subclasses add
 * their own content with inflateCoordinatorLayout after onCreate. Drawer taps and back presses go
 * to the presenter first, which decides whether to close the drawer, open a screen or finish.
 */
package com.telronor.app_s.userinterface.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.models.preferences.PreferencesImpl;
import com.telronor.app_s.networking.expts.BaseAPIException;
import com.telronor.app_s.networking.expts.BaseTokenInvalidGrantExc;
import com.telronor.app_s.networking.expts.EmptyIdTokenException;
import com.telronor.app_s.networking.expts.HelpException;
import com.telronor.app_s.networking.expts.InvSignEx;
import com.telronor.app_s.networking.expts.NetExc;
import com.telronor.app_s.networking.expts.WithdrawNotAvailableByLevelException;
import com.telronor.app_s.userinterface.api_error.SupportErrorScreen;
import com.telronor.app_s.userinterface.b.BaseActivity;
import com.telronor.app_s.userinterface.menu.menu_profile_header.GoToProfileClickListener;
import com.telronor.app_s.userinterface.menu.menu_profile_header.MenuProfileHeaderView;
import com.telronor.app_s.userinterface.profile.UserProfileScreen;
import com.telronor.app_s.utils.DeviceUtils;

import java.util.LinkedHashMap;

public abstract class MenuActivity extends BaseActivity implements MenuActivityView,
    GoToProfileClickListener, View.OnClickListener ,
    NavigationView.OnNavigationItemSelectedListener {

  /**
   * Delay in milliseconds between closing the drawer and launching the chosen screen.
   */
  private static final int MENU_CLOSE_LAUNCH_DELAY = 200;

  MenuProfileHeaderView vHeader;
  private CoordinatorLayout coordinatorLayout;
  private AppBarLayout appBarLayout;
  private Toolbar toolbar;
  private TextView tvAppVersionName;
  private TextView mToolbarTitle;
  private NavigationView navigationView;
  private DrawerLayout drawerLayout;

  private ImageView ivInsta;
  private ImageView ivVk;
  private ImageView ivTelegram;

  private MenuActivityPresenter presenter;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Passing 0 for both animations switches off the window transition for this screen.
    overridePendingTransition(0, 0);

    setContentView(R.layout.activity_menu);

    // Views must exist before the presenter starts, because presenter.init calls back into them at
    // once, e.g. showAppVersionName and hideVk.
    initView();

    presenter = new MenuActivityPresenter(this, api);
    presenter.init();
  }

  private void initView() {
    vHeader = findViewById(R.id.id_1mexg3t8un);
    vHeader.setClickListener(this);
    drawerLayout = findViewById(R.id.id_wf3syfmvp8);
    coordinatorLayout = findViewById(R.id.id_bpmi98ejy8);
    appBarLayout = findViewById(R.id.id_prn4q0kn84);
    toolbar = findViewById(R.id.id_ounwhmb2ui);
    setSupportActionBar(toolbar);
    // The toolbar's navigation button opens the drawer from the start edge.
    toolbar.setNavigationOnClickListener(
        v -> drawerLayout.openDrawer(GravityCompat.START));
    navigationView = findViewById(R.id.id_t1vlt3n6o3);
    navigationView.setNavigationItemSelectedListener(this);

    mToolbarTitle = findViewById(R.id.id_xy3pukxp47);
    ivInsta = findViewById(R.id.id_ofjozrhaqm);
    ivVk = findViewById(R.id.id_pn942nzxzu);
    ivTelegram = findViewById(R.id.id_bpkbdb0sra);

    ivInsta.setOnClickListener(this);
    ivVk.setOnClickListener(this);
    ivTelegram.setOnClickListener(this);

    tvAppVersionName = findViewById(R.id.id_6h5olljgkm);
  }

  /**
   * Inflates a subclass layout straight into the coordinator layout as its child; it relies on
   * initView having run, so call it after super.onCreate.
   */
  protected void inflateCoordinatorLayout(int resourceId) {
    LayoutInflater inflater =
        (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(resourceId, coordinatorLayout);
  }

  /**
   * Returns true so the tapped item is shown as selected; the presenter closes the drawer and
   * schedules the launch.
   */
  @Override public boolean onNavigationItemSelected(MenuItem item) {
    presenter.onNavigationItemSelected(item.getItemId());
    return true;
  }

  @Override public void closeDrawerLayout() {
    // Guards against a null drawer and only closes it when the start-edge drawer is open.
    if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
      drawerLayout.closeDrawer(GravityCompat.START);
    }
  }

  /**
   * Sleeps on a new thread for MENU_CLOSE_LAUNCH_DELAY, 200 ms, so the drawer can close first; the
   * finally block opens the screen even when the sleep is interrupted.
   */
  @Override public void openActivityWithDelay(int menuItemId) {
    new Thread() {
      @Override public void run() {
        try {
          Thread.sleep(MENU_CLOSE_LAUNCH_DELAY);
        } catch (InterruptedException e) {
          e.printStackTrace();
        } finally {
          openActivity(menuItemId);
        }
      }
    }.start();
  }

  /**
   * A new screen replaces this one: when an intent is built it is started and this activity
   * finished, otherwise nothing happens.
   */
  private void openActivity(int menuItemId) {
    Intent intentNew = null;

    switch (menuItemId) {
      default: {
        break;
      }
    }

    if (intentNew != null) {
      startActivity(intentNew);
      finish();
    }
  }

  @Override public void openProfile() {
    startActivity(UserProfileScreen.getIntent(this));
  }

  /**
   * Doesn't call super; the presenter closes an open drawer first and only finishes the activity
   * when the drawer is shut.
   */
  @Override public void onBackPressed() {
    presenter.onBackPressed();
  }

  @Override public boolean isDrawerLayoutOpen() {
    return drawerLayout.isDrawerOpen(Gravity.LEFT);
  }

  @Override public void closeActivity() {
    finish();
  }

  /**
   * A balance change reloads the profile so the header shows fresh numbers.
   */
  @Override protected void onBalanceUpdated() {
    super.onBalanceUpdated();

    presenter.onBalanceUpdated();
  }

  @Override public void showToolbarCoins(int coins) {
  }

  @Override public String getDeviceId_2() {
    return ApiUtils.getDeviceId(this);
  }

  public void showToolbarTitle(String s) {
    mToolbarTitle.setText(s);
  }

  /**
   * Header setters from here down forward their values to MenuProfileHeaderView unchanged.
   */
  @Override public void showTillTheNextLevel(String s) {
    vHeader.showTillTheNextLevel(s);
  }

  @Override public void showBonusToIncome(String s) {
    vHeader.showBonusToIncome(s);
  }

  @Override public void showUserName(String s) {
    vHeader.showUserName(s);
  }

  @Override public void showPartnersCount(String s) {
    vHeader.showPartnersCount(s);
  }

  @Override public void showProgress(int i) {
    vHeader.showProgressInstalledApp(i);
  }

  @Override public void showUserLevelAvatar(int avatar) {
    vHeader.showUserAvatarByLevel(avatar);
  }

  @Override public void showBalance(int balance) {
    vHeader.showBalance(balance);
  }

  @Override public void showFillProfileView() {
    vHeader.showFillProfileView();
  }

  @Override public void disablePartnersCount() {
    vHeader.disablePartnersCount();
  }

  @Override public void disableProgressInstalledApp() {
    vHeader.disableProgressInstalledApp();
  }

  @Override public void disableBonusToIncome() {
    vHeader.disableBonusToIncome();
  }

  @Override public void disableTillTheNextLevel() {
    vHeader.disableTillTheNextLevel();
  }

  /**
   * A header click goes through the same path as a drawer pick of the profile item: close the
   * drawer, then the delayed launch.
   */
  @Override public void onGoToProfileClick() {
    presenter.onNavigationItemSelected(R.id.navigation_profile);
  }

  @Override public void openInsta() {
  }

  @Override public void openVk() {
  }

  @Override public void openTelegram() {
  }

  /**
   * Opens a dedicated support screen with the exception's localized text instead of a dialog.
   */
  @Override public void handleSupportException(HelpException ex) {
    Intent intent = SupportErrorScreen.getIntent(this, ex.getErrorTextLocalized());
    startActivity(intent);
  }

  /**
   * Plain dialog whose single OK button cancels it.
   */
  @Override public void showErrorDialog(String message) {
    new AlertDialog.Builder(this).setMessage(message)
        .setPositiveButton(getString(R.string.ok), (dialog, which) -> dialog.cancel())
        .create()
        .show();
  }

  @Override public LinkedHashMap<String, String> getDeviceParams() {
    return DeviceUtils.getDeviceParams(this);
  }

  /**
   * API and payout-level errors show the exception's own message; empty-ID and network errors show
   * fixed string resources.
   */
  @Override public void handleAPIException(BaseAPIException ex) {
    showErrorDialog(ex.getErrorMessage(this));
  }

  @Override public void handleEmptyIDFAException(EmptyIdTokenException ex) {
    showErrorDialog(getString(R.string.disable_add_limit));
  }

  @Override public void handleNetworkException(NetExc ne) {
    showErrorDialog(getString(R.string.no_connection));
  }

  @Override public void handleTokenInvalidGrantException(BaseTokenInvalidGrantExc ex) {

  }

  @Override public void handleInvalidSignException(InvSignEx ex) {

  }

  @Override public void handlePayoutNotAvailableByLevelException(
      WithdrawNotAvailableByLevelException ex) {
    showErrorDialog(ex.getErrorMessage(this));
  }

  @Override public void hideVk() {
    ivVk.setVisibility(View.GONE);
  }

  /**
   * Prefixes the installed version name with a lowercase v.
   */
  @Override public void showAppVersionName() {
    String appVersionName = DeviceUtils.getAppVersionName(this);
    tvAppVersionName.setText("v" + appVersionName);
  }

  @Override public String getSystemLanguage() {
    return DeviceUtils.getSystemLanguage(getApplicationContext());
  }

  /**
   * Routes the three social icons to the presenter, which calls back openInsta, openVk or
   * openTelegram.
   */
  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.id_ofjozrhaqm: {
        presenter.onInstaClicked();
        break;
      }
      case R.id.id_pn942nzxzu: {
        presenter.onVkClicked();
        break;
      }
      case R.id.id_bpkbdb0sra: {
        presenter.onTelegramClicked();
        break;
      }
    }
  }

  /**
   * Returns a new PreferencesImpl on every call, built on the base context.
   */
  @Override public Preferences getPrefs() {
    return new PreferencesImpl(getBaseContext());
  }

  /**
   * Notifies the presenter before the activity's own teardown.
   */
  @Override protected void onDestroy() {
    presenter.onDestroyView();

    super.onDestroy();
  }
}
