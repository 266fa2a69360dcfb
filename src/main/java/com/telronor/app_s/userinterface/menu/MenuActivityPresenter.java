/*
 * Loads the user's profile from the customer repository and pushes its balance, level and partner
 * figures into the menu header through MenuActivityView. The last loaded profile is kept in a
 * static field shared by all presenters, so a new menu screen shows it at once and only loads when
 * none exists yet; a balance update always reloads. It also routes drawer, back and social-icon
 * events to the view and hides the Vk icon unless the system language is Russian.
 */
package com.telronor.app_s.userinterface.menu;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.user.UserProfile;
import com.telronor.app_s.models.repository.customer.CustomerRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;
import com.telronor.app_s.utils.ImageUtils;

import java.util.LinkedHashMap;

import rx.Subscriber;

public class MenuActivityPresenter extends BasePresenter {

  /**
   * Shared across instances and screens; null until the first successful load.
   */
  static UserProfile profile;

  MenuActivityView view;

  public MenuActivityPresenter(MenuActivityView view, API api) {
    this.view = view;
    this.api = api;
  }

  public void init() {
    if (profile == null) {
      loadProfile();
    } else {
      initHeaderProfile();
    }
    checkAndInitByLocale();
    view.showAppVersionName();
  }

  private void checkAndInitByLocale() {
    // Case-insensitive match on "ru"; any other language hides the Vk icon.
    if (!view.getSystemLanguage().equalsIgnoreCase("ru")) {
      view.hideVk();
    }
  }

  void onInstaClicked() {
    view.openInsta();
  }

  void onVkClicked() {
    view.openVk();
  }

  void onTelegramClicked() {
    view.openTelegram();
  }

  public void onNavigationItemSelected(int menuItemId) {
    view.closeDrawerLayout();
    view.openActivityWithDelay(menuItemId);
  }

  public void onBackPressed() {
    if (view.isDrawerLayoutOpen()) {
      view.closeDrawerLayout();
    } else {
      view.closeActivity();
    }
  }

  public void onBalanceUpdated() {
    loadProfile();
  }

  final void loadProfile() {
    // The request carries the device id under udidLight, then ApiUtils.addRequestSign returns the
    // signed parameter map used for the call.
    LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
      put("udidLight", view.getDeviceId_2());
    }};
    params = ApiUtils.addRequestSign(params, true);

    rx.Observable<UserProfile> obs =
        CustomerRepositoryProvider.provideRepository(api).getUserProfileObservable(params);

    obs.doOnSubscribe(() -> {

    }).subscribe(new Subscriber<UserProfile>() {
      @Override public void onCompleted() {
      }

      @Override public void onError(Throwable e) {
        // Both retry callbacks given to handleError rerun the whole load.
        handleError(e, view, () -> loadProfile(), () -> loadProfile(),
            view.getDeviceParams());
      }

      @Override public void onNext(UserProfile profileUpdated) {
        profile = profileUpdated;
        // Stores the client-active flag in preferences, true when the profile is active or
        // socially confirmed; checkIsClientActive reads it back.
        view.getPrefs().setClientActive(profile.isActive() || profile.isSocialConfirmed());
        initHeaderProfile();
      }
    });
  }

  /**
   * Needs profile to be non-null; it is called only after the profile is cached or freshly loaded.
   */
  final void initHeaderProfile() {
    view.showToolbarCoins(profile.getBalance());
    view.showBalance(profile.getBalance());
    initUserLevel();
    initPartners();
  }

  private void initPartners() {
    if (profile.getPartnerCustomerCount() == null) {
      view.disablePartnersCount();
    } else {
      view.showPartnersCount(profile.getPartnerCustomerCount());
    }
  }

  private void initUserLevel() {
    UserProfile.Level userLevel = profile.getCurrentLevel();

    // Without a current level, the level-related header parts are disabled and the avatar for
    // level 0 is shown with the fill-profile prompt.
    if (userLevel == null) {

      view.disableTillTheNextLevel();
      view.disableBonusToIncome();
      view.disableProgressInstalledApp();
      view.showFillProfileView();
      view.showUserLevelAvatar(ImageUtils.getUserAvatarByLevel(0));
    } else {

      // Installs left default to 0 when there is no next level, so the header shows "0".
      int needInstallCount = 0;
      if (profile.getNextLevel() != null) {
        needInstallCount = profile.getNextLevel().getInstallLeftCount();
      }

      view.showTillTheNextLevel(String.valueOf(needInstallCount));

      view.showUserName(userLevel.getName());
      view.showProgress(profile.getCompletedPercent());
      view.showBonusToIncome(String.valueOf(userLevel.getBonusPercent()));
      view.showUserLevelAvatar(
          ImageUtils.getUserAvatarByLevel(userLevel.getLevelNumber()));
    }
  }

  /**
   * Returns false and opens the profile screen when the stored active flag is off; true otherwise.
   */
  public boolean checkIsClientActive() {
    if (!view.getPrefs().isClientActive()) {
      view.openProfile();
      return false;
    }

    return true;
  }
}
