/*
 * Presenter for the profile screen that builds signed parameter maps, runs Rx requests through
 * repository providers and turns the results into ProfileView calls. loadProfile fetches the
 * UserProfile, and loadProfileData spreads it over the header, balance and user-info sections.
 * setUserInfo posts one field change, then reloads the profile and picks a follow-up dialog by
 * field name; name changes, email changes and social logins all go through it. Each request shows
 * the progress template on subscribe and the success template on completion, and on error hands
 * off to handleError with callbacks that repeat the same request.
 */
package com.telronor.app_s.userinterface.profile;

import com.telronor.app_s.models.data.user.UserProfile;
import com.telronor.app_s.models.repository.customer.CustomerRepositoryProvider;
import com.telronor.app_s.models.repository.profile.ProfileRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.MyApp;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.networking.expts.BaseAPIException;
import com.telronor.app_s.userinterface.b.BasePresenter;
import com.telronor.app_s.userinterface.b.interfaces.ErrorProcessListener;
import com.telronor.app_s.userinterface.b.interfaces.SessionUpdatedListener;
import com.telronor.app_s.utils.ImageUtils;
import com.telronor.app_s.utils.Utils;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class ProfilePresenter extends BasePresenter {

    /**
     * The fragment that created this presenter; every result and error is shown through it.
     */
    private ProfileView view;

    public ProfilePresenter(ProfileView view, API api) {
        this.view = view;
        // api is a field inherited from BasePresenter; each request builds its repository from it.
        this.api = api;
    }

    public void init() {
        loadProfile();
    }

    //region init user Balance
    private void loadProfileData(UserProfile profile) {
        // Social login info is refreshed on every load, but the social section is only ever hidden
        // here, once the profile reports isSocialConfirmed; nothing in this class shows it again.
        view.initSocialLoginInfo(profile);
        if (profile.isSocialConfirmed()) {
            view.hideSocialFragment();
        }

        initUserLevel(profile);
        // A null name or email leaves the matching field as it was rather than clearing it.
        if (profile.getName() != null) {
            view.setNameFilled(profile.getName());
        }
        if (profile.getEmail() != null) {
            view.setEmailFilled(profile.getEmail());
        }
        // Numbers reach the view as text via String.valueOf; getAccount() is dereferenced without
        // a check, so the response must carry an account.
        view.showBalance(String.valueOf(profile.getBalance()));
        view.showIncomeFromAssignments(String.valueOf(
                profile.getAccount().getBalanceActionIn()));
        view.showProfitFromMyNetwork(String.valueOf(
                profile.getAccount().getBalancePartnerIn()));
        view.showPayments(String.valueOf(
                profile.getAccount().getBalanceOut()));
    }

    private void initUserLevel(UserProfile profile) {
        UserProfile.Level userLevel = profile.getCurrentLevel();
        // With no current level every header figure shows "0" with the level-0 images, and neither
        // the name nor the progress bar is touched.
        if (userLevel == null) {
            view.showTillTheNextLevel("0");
            view.showBonusToIncome("0");
            view.showAmountOfApplicationInstalled("0");
            view.showUserLevelAvatar(ImageUtils.getUserAvatarByLevel(0));
            view.showUserLevelOrder(ImageUtils.getUserAvatarOrderByLevel(0));
        } else {
            // A missing next level, for example at the top level, counts as 0 installs left.
            int tillNextLevel = (profile.getNextLevel() != null) ? profile.getNextLevel().getInstallLeftCount() : 0;
            view.showTillTheNextLevel(String.valueOf(tillNextLevel));
            // The header name comes from the level's name, not from profile.getName().
            view.showUserName(userLevel.getName());
            view.showProgress(profile.getCompletedPercent());
            view.showAmountOfApplicationInstalled(String.valueOf(userLevel.getInstallCount()));
            view.showBonusToIncome(String.valueOf(userLevel.getBonusPercent()));
            view.showUserLevelAvatar(ImageUtils.getUserAvatarByLevel(userLevel.getLevelNumber()));
            view.showUserLevelOrder(ImageUtils.getUserAvatarOrderByLevel(userLevel.getLevelNumber()));
        }
    }

    private void loadProfile() {
        // The request always carries the device id under udidLight; the double-brace map is an
        // anonymous subclass holding a reference to this presenter.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
        }};

        // addRequestSign returns the map to send, so the result replaces params before the request
        // is built.
        params = ApiUtils.addRequestSign(params, true);
        Subscription subscription = CustomerRepositoryProvider.provideRepository(api)
                .getUserProfileObservable(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<UserProfile>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Both the session-updated callback and the lambda rerun loadProfile, so a
                        // retry rebuilds and re-signs a fresh parameter map.
                        handleError(e, view, new SessionUpdatedListener() {
                            @Override
                            public void onSessionUpdated() {
                                loadProfile();
                            }
                        }, () -> loadProfile(), view.getDeviceParams()
                        );
                    }

                    @Override
                    public void onNext(UserProfile profile) {
                        // Fills the views from the profile; onCompleted then swaps to the success
                        // template.
                        loadProfileData(profile);
                    }
                });
        addSubscription(subscription);
    }
    //endregion

    //region init user profile info
    void setUserName(String name) {
        // An empty name is dropped without any message; name must not be null.
        if (name.length() > 0) {
            setUserInfo("name", name);
        }
    }

    void setUserEmail(String email) {
        // An invalid email only shows the error on the view; no request is sent.
        if (Utils.isValidEmail(email)) {
            setUserInfo("email", email);
        } else {
            view.showEmailError();
        }
    }

    private void setUserInfo(final String param, final String value) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
            put(param, value);
        }};
        params = ApiUtils.addRequestSign(params, true);
        Subscription subscription = ProfileRepositoryProvider.provideRepository(api)
                .updateUserProfile(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        handleError(e, view, new SessionUpdatedListener() {
                            @Override
                            public void onSessionUpdated() {
                                setUserInfo(param, value);
                            }
                        }, () -> setUserInfo(param, value), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(Object profile) {
                        // After any successful update the whole profile is reloaded so the screen
                        // shows stored values. The dialog depends on the field: "name" greets with
                        // the new value, the three social token keys show nothing, and every other
                        // key, including "email", shows the disclaimer.
                        loadProfile();
                        switch (param) {
                            case "name":
                                view.showHelloUserDialog(value);
                                break;
                            case "facebookToken":
                            case "googleAuthenticateCode":
                            case "vkAccessToken":
                                break;
                            default:
                                view.showEmailDisclaimerDialog();
                                break;
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * The key is used as the parameter name as given, so its value decides which dialog
     * setUserInfo shows afterwards.
     */
    void loginSocial(final String key, String token) {
        setUserInfo(key, token);
    }

    /**
     * Sends a social token to the merge endpoint. On error the success template is restored first
     * so progress does not stay on screen, and API errors are shown as a dialog; on success init
     * reloads the profile.
     */
    private void mergeSocial(final String paramName, final String token) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
            put(paramName, token);
        }};
        params = ApiUtils.addRequestSign(params, true);
        CustomerRepositoryProvider.provideRepository(api)
                .mergeRequestObservable(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        view.showSuccessTemplateView();
                        handleError(e, view,
                                new SessionUpdatedListener() {
                                    @Override
                                    public void onSessionUpdated() {
                                        mergeSocial(paramName, token);
                                    }
                                },
                                new ErrorProcessListener() {
                                    @Override
                                    public void onError(BaseAPIException error) {
                                        view.showErrorDialog(error.getErrorMessage(MyApp.getInstance()));
                                    }
                                }, () -> mergeSocial(paramName, token), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(Object response) {
                        init();
                    }
                });
    }
    //endregion

    public void onTryToUploadDataAgainClick() {
        // Same as the initial load: init only calls loadProfile.
        init();
    }

    public void onSwipeRefresh() {
        // Reloads the profile without touching the social section or the dialogs.
        loadProfile();
    }
}
