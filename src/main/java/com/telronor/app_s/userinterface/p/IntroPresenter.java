/*
 * Runs the startup chain of the intro screen: it checks for phone permission, asks the server
 * whether this app version must be updated, then fetches client configuration and hands off to the
 * view's emulator detection. createOrUpdateDevice registers the device and branches on whether it
 * is a customer, whether a token is held and whether the profile has a gp id. Each branch ends in
 * the main page, the auth dialog or the content screen. Every request is wrapped in a Subscriber
 * registered through addSubscription. The presenter shares the view, the inherited api field and
 * the TokenKeeper singleton with those callbacks.
 */
package com.telronor.app_s.userinterface.p;

import android.content.Context;

import com.telronor.app_s.MyApp;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.Constants;
import com.telronor.app_s.models.TokenKeeper;
import com.telronor.app_s.models.data.AppVerData;
import com.telronor.app_s.models.data.configurations.ClientConfigurations;
import com.telronor.app_s.models.data.configurations.Configuration;
import com.telronor.app_s.models.data.user.UserProfile;
import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.models.preferences.PreferencesImpl;
import com.telronor.app_s.models.repository.customer.CustomerRepositoryProvider;
import com.telronor.app_s.models.repository.device.DeviceRepositoryProvider;
import com.telronor.app_s.models.repository.profile.ProfileRepositoryProvider;
import com.telronor.app_s.models.responses.UserDeviceResponse;
import com.telronor.app_s.models.responses.UserResponse;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.networking.converters.ConverterWrappedErrorException;
import com.telronor.app_s.userinterface.b.BasePresenter;
import com.telronor.app_s.utils.AmplitudeMetricsUtils;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.Subscription;

@SuppressWarnings("FieldCanBeLocal")
public class IntroPresenter extends BasePresenter {

    /**
     * Built from the application instance and separate from view.getPrefs(); the configuration
     * flags fetched in getClientConfigurations are written here, while the other steps use the
     * view's preferences.
     */
    Preferences preferences = new PreferencesImpl(MyApp.getInstance());

    IntroView view;

    /**
     * Stores api in the inherited field that every repository provider call below reads.
     */
    IntroPresenter(IntroView view, API api) {
        this.view = view;

        this.api = api;
    }


    void init() {
        init(false);
    }

    /**
     * Without phone permission no request is made; the chain restarts only when
     * onPhonePermissionGranted calls init again. The shortcut flag is set on both branches, once,
     * since it is skipped when already set.
     */
    private void init(final boolean isStoragePermissionGranted) {
        if (view.hasPermissionPhone()) {
            checkAppVersion(isStoragePermissionGranted);
        } else {
            view.requestPermission();
        }

        Preferences prefs = view.getPrefs();
        if(!prefs.isShortcutAdded()){
            prefs.shortcutAdded();
        }
    }

    /**
     * The request is signed with false as the second argument of addRequestSign, unlike the true
     * used by every later request in this class. Both retry lambdas rerun this check with the same
     * storage flag.
     */
    final void checkAppVersion(final boolean isStoragePermissionGranted) {
        LinkedHashMap<String, String> params_share = new LinkedHashMap<String, String>() {
            {
                put("os", "android");
                // The same version literal is sent by getClientConfigurations, so the two must
                // change together.
                put("version", "1.6.5");
                put("packageName", view.getPackageName());
            }
        };
        LinkedHashMap<String, String> params_final = ApiUtils.addRequestSign(params_share, false);


        addSubscription(DeviceRepositoryProvider.provideRepository(api)
                .checkAppVersion(params_final)
                .doOnSubscribe(() -> view.showProgressTemplateView())
                .subscribe(new Subscriber<AppVerData>() {
                    @Override
                    public void onCompleted()
                    { }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, () -> checkAppVersion(isStoragePermissionGranted), () -> checkAppVersion(isStoragePermissionGranted), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(AppVerData app) {
                        // When the status equals STATUS_NEED_TO_UPDATE, the update starts at once
                        // only after storage permission arrived through
                        // onStoragePermissionGranted. Otherwise the dialog's listener starts it
                        // with the dialog's own context. In neither case does the chain go on to
                        // the configuration request.
                        if (app.getStatus().equals(Constants.STATUS_NEED_TO_UPDATE)) {
                            if (isStoragePermissionGranted) {
                                doUpdate(view.getBaseActivity(), view.getBaseActivity(), app.getUrl());
                            } else {
                                view.showForceUpdateDialog(app.getUrl(), (context) ->
                                        doUpdate(context, view.getBaseActivity(), app.getUrl()));
                            }

                        } else {
                            // Any other status clears auto earnings and continues the startup
                            // chain.
                            view.getPrefs().setAutoEarningsEnabled(false);
                            getClientConfigurations();
                        }

                    }
                }));
    }

    /**
     * The subscribe hook is empty, so unlike the other requests this one does not show the
     * progress view itself.
     */
    void getClientConfigurations() {
        LinkedHashMap<String, String> params_share = new LinkedHashMap<String, String>() {
            {
                put("os", "android");
                put("version", "1.6.5");
                put("packageName", view.getPackageName());
            }
        };
        LinkedHashMap<String, String> params_final = ApiUtils.addRequestSign(params_share, true);

        addSubscription(DeviceRepositoryProvider.provideRepository(api)
                .getClientConfigurations(params_final)
                .doOnSubscribe(() -> { } )
                .subscribe(new Subscriber<ClientConfigurations>() {
                    @Override
                    public void onCompleted()
                    { }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, () -> getClientConfigurations(), () -> getClientConfigurations(), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(ClientConfigurations clientConfigurations) {
                        Configuration configs = clientConfigurations.getConfiguration();
                        // Both flags are saved before detectEmulators is called, so they are
                        // stored by the time detection starts.
                        preferences.setEnableNewEmulatorDetectorWithRadioCheck(configs.isEnableNewEmulatorDetectorWithRadioCheck());
                        preferences.setEnableTrustAll(configs.isEnableTrustAll());
                        view.detectEmulators();
                    }
                }));
    }


    /**
     * The view's device parameters are sent as they are, without addRequestSign. Errors go to
     * handleErrorWithoutSession, which is given no retry action. RxJava calls onCompleted after
     * onNext, so the advertising-id service is opened after the branch below has already started
     * its own request.
     */
    void  createOrUpdateDevice() {
        LinkedHashMap<String, String> params_final = view.getDeviceParams();

        Subscription subscription = DeviceRepositoryProvider.provideRepository(api)
                .createOrUpdateDeviceObservable(params_final)
                .doOnSubscribe(() -> view.showProgressTemplateView())
                .subscribe(new Subscriber<UserDeviceResponse>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                        view.openAdvertisingIdClientService();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleErrorWithoutSession(e, view);
                    }

                    @Override
                    public void onNext(UserDeviceResponse response) {
                        // The device is checked first. A non-customer device drops the stored
                        // token, creates a customer for target 3 and shows the content. A customer
                        // device with no token creates a customer for TARGET_MAIN, which then
                        // loads the profile. Any other customer device loads the profile directly.
                        // Example: isCustomer true and token null leads to
                        // createNewCustomer(TARGET_MAIN), then the token is saved, isTargetMain is
                        // true, and getProfile runs.
                        try {
                            if (!response.getDevice().isCustomer()) {
                                TokenKeeper.getInstance().deleteToken();
                                initGpAuth();
                                showContent();
                            } else if (TokenKeeper.getInstance().getToken() == null) {
                                createNewCustomer(IntroFragment.TARGET_MAIN);
                            } else {
                                getProfile();
                            }
                        } catch (Exception e) {
                            // Any exception here, such as a missing device object, falls back to
                            // showing the content instead of ending the flow.
                            e.printStackTrace();
                            showContent();
                        }
                    }
                });
        addSubscription(subscription);
    }


    /**
     * Looks up the profile by the signed udidLight. A non-null gp id goes straight to the main
     * page. A missing gp id starts the auth customer flow and shows the content.
     */
    final void getProfile() {
        LinkedHashMap<String, String> params_share = new LinkedHashMap<String, String>() {
            {
                put("udidLight", view.getDeviceId_2());
            }
        };
        LinkedHashMap<String, String> params_final = ApiUtils.addRequestSign(params_share, true);

        addSubscription(CustomerRepositoryProvider.provideRepository(api)
                .getUserProfileObservable(params_final)
                .doOnSubscribe(() -> view.showProgressTemplateView())
                .subscribe(new Subscriber<UserProfile>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, () -> getProfile(), () -> getProfile(), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(UserProfile userProfile) {
                        if(userProfile.getGpId()!=null) {
                            view.openMainPage();
                        } else {
                            initGpAuth();
                            showContent();
                        }
                    }
                }));
    }


    /**
     * Whether target 3 leads to the profile or to the auth dialog is decided by view.isTargetMain,
     * not here.
     */
    final void initGpAuth() {
        createNewCustomer(3);
    }


    final void showContent() {
        view.showContent();
    }


    /**
     * The token from the response is stored before branching, so it is already held when
     * getProfile or the auth dialog runs next.
     */
    void createNewCustomer(final int target) {
        final String udidLight = view.getDeviceId_2();
        LinkedHashMap<String, String> params_share = new LinkedHashMap<String, String>() {
            {
                put("client_id", "YOUR_CLIENT_ID");
                put("udidLight", udidLight);
            }
        };
        LinkedHashMap<String, String> params_final = ApiUtils.addRequestSign(params_share, true);


        addSubscription(CustomerRepositoryProvider.provideRepository(api)
                .createCustomerObservable(params_final)
                .doOnSubscribe(() -> view.showProgressTemplateView())
                .subscribe(new Subscriber<UserResponse>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleErrorWithoutSession(e, view);
                    }

                    @Override
                    public void onNext(UserResponse response) {
                        TokenKeeper.getInstance().setToken(response.getAccessToken());

                        // The target passed in by the caller picks the branch: a main target loads
                        // the profile, and any other target opens the gp auth dialog.
                        if(view.isTargetMain(target)) {
                            getProfile();
                        } else {
                            view.showGpAuthDialog();
                        }
                    }
                }));
    }


    /**
     * Sends the friend's promo code with the device id. Any successful response opens the main
     * page and its body is ignored.
     */
    void initPromo() {
        String udidLight = view.getDeviceId_2();
        String promoCode = view.getFriendPromo();

        LinkedHashMap<String, String> params_share = new LinkedHashMap<String, String>() {
            {
                put("udidLight", udidLight);
                put("promoCode", promoCode);
            }
        };
        LinkedHashMap<String, String> params_final = ApiUtils.addRequestSign(params_share, true);


        addSubscription(CustomerRepositoryProvider.provideRepository(api)
                .createPromoObservable(params_final)
                .doOnSubscribe(() -> view.showProgressTemplateView())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, () -> initPromo(), () -> initPromo(), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(Object response) {
                        view.openMainPage();
                    }
                }));
    }


    /**
     * A merge joins the social key to the existing account. Otherwise the key is written to the
     * user profile through setUserInfo.
     */
    void loginSocial(final String paramName, final String key, final boolean isMerge) {
        if(isMerge) {
            mergeSocial(paramName, key);
        } else {
            setUserInfo(paramName, key);
        }
    }


    /**
     * The key goes under the caller-supplied parameter name. If that name is "udidLight", the
     * LinkedHashMap replaces the device id with the key.
     */
    final void mergeSocial(final String paramName, final String key) {
        LinkedHashMap<String, String> params_share = new LinkedHashMap<String, String>() {
            {
                put("udidLight", view.getDeviceId_2());
                put(paramName, key);
            }
        };
        LinkedHashMap<String, String> params_final = ApiUtils.addRequestSign(params_share, true);

        addSubscription(CustomerRepositoryProvider.provideRepository(api)
                .mergeRequestObservable(params_final)
                .doOnSubscribe(() -> view.showProgressTemplateView())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, () -> mergeSocial(paramName, key), () -> mergeSocial(paramName, key), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(Object profile) {
                        view.openMainPage();
                    }
                }));
    }


    /**
     * Writes one caller-named field to the profile and opens the promo page on success.
     */
    final void setUserInfo(final String param, final String value) {
        LinkedHashMap<String, String> params_share = new LinkedHashMap<String, String>() {
            {
                put("udidLight", view.getDeviceId_2());
                put(param, value);
            }
        };
        LinkedHashMap<String, String> params_final = ApiUtils.addRequestSign(params_share, true);

        addSubscription(ProfileRepositoryProvider.provideRepository(api)
                .updateUserProfile(params_final)
                .doOnSubscribe(() -> view.showProgressTemplateView())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a converter error whose text is ERROR_USER_EXISTS_SOCIAL, in any
                        // letter case, switches to the merge dialog. Every other failure goes to
                        // handleError with a retry of the same write.
                        if(e instanceof ConverterWrappedErrorException) {
                            ConverterWrappedErrorException converterWrappedErrorException = (ConverterWrappedErrorException)e;
                            if(converterWrappedErrorException.getErrorText().equalsIgnoreCase("ERROR_USER_EXISTS_SOCIAL")) {
                                view.showGpAuthDialogForMerge();
                            } else {
                                handleError(e, view, () -> setUserInfo(param, value), () -> setUserInfo(param, value), view.getDeviceParams());
                            }
                        } else {
                            handleError(e, view, () -> setUserInfo(param, value), () -> setUserInfo(param, value), view.getDeviceParams());
                        }

                    }

                    @Override
                    public void onNext(Object profile) {
                        view.openPromoPage();
                    }
                }));
    }


    /**
     * Logs the grant and restarts the chain with storage permission unset, so a required update
     * goes through the dialog.
     */
    void onPhonePermissionGranted() {
        AmplitudeMetricsUtils.logAccessGranted("ACCESS_IMEI");
        init();
    }

    /**
     * Restarts with the storage flag set, so a required update starts without the dialog.
     */
    void onStoragePermissionGranted() {
        init(true);
    }

    /**
     * Restarts the whole chain from the phone permission check.
     */
    public void onTryUploadDataAgainClick() {
        init();
    }

    /**
     * Has a single method, so checkAppVersion can pass a lambda that takes the dialog's Context.
     */
    public interface UpdateListener {
        void runUpdate(Context context);
    }
}
