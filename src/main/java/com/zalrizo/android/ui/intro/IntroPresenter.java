/*
 * Drives the intro screen's startup: once the view reports phone and storage permission, it
 * registers or updates the device on the server. From the reply it opens the main page, creates a
 * customer, or shows the intro content and buttons. Each request builds a parameter map and
 * subscribes to a repository observable, showing the progress template on subscribe and the
 * success template on completion, and hands the subscription to addSubscription. createNewCustomer
 * stores the returned access token in TokenKeeper and then routes by target, possibly chaining
 * checkPromoCode; initPromo is a separate entry point the view calls directly.
 */
package com.zalrizo.android.ui.intro;

import com.zalrizo.android.data.TokenKeeper;
import com.zalrizo.android.data.repository.customer.CustomerRepositoryProvider;
import com.zalrizo.android.data.repository.device.DeviceRepositoryProvider;
import com.zalrizo.android.data.response.CheckPromoResponse;
import com.zalrizo.android.data.response.CustomerResponse;
import com.zalrizo.android.data.response.DeviceResponse;
import com.zalrizo.android.network.API;
import com.zalrizo.android.network.ApiUtils;
import com.zalrizo.android.ui.base.BasePresenter;
import com.zalrizo.android.ui.base.interfaces.SessionUpdatedListener;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

class IntroPresenter extends BasePresenter {

    private IntroView view;

    IntroPresenter(IntroView view, API api) {
        this.view = view;
        this.api = api;
    }

    /**
     * Entry point, also re-run by onPermissionGranted and onTryUploadDataAgainClick. Without both
     * permissions no request is sent and the view is asked to request them, so the flow resumes
     * only when the view calls back.
     */
    void init() {
        if (view.hasPermissionPhoneAndStorage()) createOrUpdateDevice();
        else view.requestPermission();
    }

    private void createOrUpdateDevice() {
        // The device parameters come entirely from the view and reach the repository exactly as
        // the view builds them.
        LinkedHashMap<String, String> params = view.getDeviceParams();

        Subscription subscription = DeviceRepositoryProvider
                .provideRepository(api)
                .createOrUpdateDeviceObservable(params).doOnSubscribe(
                        new Action0() {
                            @Override
                            public void call() {
                                view.showProgressTemplateView();
                            }
                        }
                ).subscribe(
                        new Subscriber<DeviceResponse>() {
                            @Override
                            public void onCompleted() {
                                view.showSuccessTemplateView();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors go to the base handler variant that takes no
                                // session-refresh callback, so this request is not re-sent from
                                // here; onTryUploadDataAgainClick re-runs init instead.
                                handleErrorWithoutSession(e, view);
                            }

                            @Override
                            public void onNext(DeviceResponse response) {
                                // A customer device with a stored token goes straight to main, and
                                // a customer device without one gets a new customer created with
                                // target 0. A non-customer device has any stored token deleted
                                // before the intro buttons appear.
                                try {
                                    if (response.getDevice().isCustomer()) {
                                        if (TokenKeeper.getInstance().getToken() == null) createNewCustomer(0);
                                        else view.openMainPage();
                                    } else {
                                        TokenKeeper.getInstance().deleteToken();
                                        showIntroContent();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showIntroContent();
                                }

                            }
                        }
                );
        addSubscription(subscription);
    }

    /**
     * The non-customer path and the exception path both end here, showing the content together
     * with the initial buttons.
     */
    private void showIntroContent() {
        view.showContent();
        view.showInitBtns();
    }

    /**
     * Creates a customer for this device id, keeps its access token, then picks the next page
     * through the view's isTargetPromo and isTargetMain checks; a target matching neither opens
     * the login page.
     */
    void createNewCustomer(final int target) {
        final String udidLight = view.getDeviceId();
        // Double-brace initialisation builds an anonymous LinkedHashMap subclass that keeps the
        // insertion order client_id then udidLight; the map returned by addRequestSign then
        // replaces it.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>()
        {{
            put("client_id", "YOUR_CLIENT_ID");
            put("udidLight", udidLight);
        }};
        params = ApiUtils.addRequestSign(params);

        Subscription subscription = CustomerRepositoryProvider
                .provideRepository(api).createCustomerObservable(params).doOnSubscribe(
                        new Action0() {
                            @Override
                            public void call() {
                                view.showProgressTemplateView();
                            }
                        }
                ).subscribe(
                        new Subscriber<CustomerResponse>() {
                            @Override
                            public void onCompleted() {
                                view.showSuccessTemplateView();
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleErrorWithoutSession(e, view);
                            }

                            @Override
                            public void onNext(CustomerResponse response) {
                                // The token is stored before any navigation or follow-up promo
                                // request happens.
                                TokenKeeper.getInstance().setToken(response.getAccessToken());
                                if (view.isTargetPromo(target)) {
                                    // For a promo target, a friend promo code from the view
                                    // triggers a server check; without one the promo page opens
                                    // directly.
                                    if (view.getFriendPromo() != null) checkPromoCode();
                                    else view.openPromoPage();
                                } else if (view.isTargetMain(target))
                                    view.openMainPage();
                                else view.openLoginPage();
                        }
                }
        );
        addSubscription(subscription);
    }

    /**
     * Verifies the friend promo code: a valid code shows the success view, an invalid one opens
     * the promo page.
     */
    private void checkPromoCode() {
        final String udidLight = view.getDeviceId();
        final String promoCode = view.getFriendPromo();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>()
        {{
            put("udidLight", udidLight);
            put("promoCode", promoCode);
        }};
        params = ApiUtils.addRequestSign(params);

        Subscription subscription = CustomerRepositoryProvider
                .provideRepository(api).checkPromoCodeObservable(params).doOnSubscribe(
                        new Action0() {
                            @Override
                            public void call() {
                                view.showProgressTemplateView();
                            }
                        }
                ).subscribe(
                        new Subscriber<CheckPromoResponse>() {
                            @Override
                            public void onCompleted() {
                                view.showSuccessTemplateView();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On any error open the Promo-page anyway
                                view.showSuccessTemplateView();
                                view.openPromoPage();
                            }

                            @Override
                            public void onNext(CheckPromoResponse response) {
                                if (response.isValid()) view.showSuccessView();
                                else view.openPromoPage();
                        }
                }
        );
        addSubscription(subscription);
    }

    /**
     * Sends the device id and friend promo code and opens the main page on a reply. A session
     * refresh reported by handleError re-runs the whole method, re-reading both values from the
     * view.
     */
    public void initPromo() {
        final String udidLight = view.getDeviceId();
        final String promoCode = view.getFriendPromo();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>()
        {{
            put("udidLight", udidLight);
            put("promoCode", promoCode);
        }};
        params = ApiUtils.addRequestSign(params);

        Subscription subscription = CustomerRepositoryProvider
                .provideRepository(api).createPromoObservable(params).doOnSubscribe(
                        new Action0() {
                            @Override
                            public void call() {
                                view.showProgressTemplateView();
                            }
                        }
                ).subscribe(
                        new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {
                                view.showSuccessTemplateView();
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleError(e, view, new SessionUpdatedListener() {
                                    @Override
                                    public void onSessionUpdated() {
                                        initPromo();
                                    }
                                });
                            }

                            @Override
                            public void onNext(Object response) {
                                view.openMainPage();
                            }
                        }
                );
        addSubscription(subscription);
    }

    /**
     * Called after the user answers the permission request made in init; re-enters init, which
     * checks the permissions again.
     */
    void onPermissionGranted() {
        init();
    }

    public void onTryUploadDataAgainClick() {
        init();
    }
}
