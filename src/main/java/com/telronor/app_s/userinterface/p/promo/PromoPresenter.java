/*
 * Sends the promo-screen requests: check a code, skip the promo, or create a promo from the code.
 * Each builds a signed ordered map with the device id and subscribes to the customer repository.
 * Progress and success template views wrap every call, and errors go to handleError with retry
 * actions that rerun the same method. Only a check shows a result inline; skip and create open the
 * main page on any emitted value.
 */
package com.telronor.app_s.userinterface.p.promo;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.repository.customer.CustomerRepositoryProvider;
import com.telronor.app_s.models.responses.CheckBannerResponse;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;
import com.telronor.app_s.utils.YandexMetricsUtils;

import java.util.LinkedHashMap;

import rx.Subscriber;

class PromoPresenter extends BasePresenter {
    PromoView view;

    PromoPresenter(PromoView view, API api) {
        this.view = view;
        this.api = api;
    }

    /**
     * No request runs at start. Every call comes from a click or from the Enter key in
     * PromoFragment.
     */
    void init() {
    }

    /**
     * The device id and code are read afresh on each call, so a retry from handleError sends
     * whatever the field holds at that moment. An empty field is sent as an empty promoCode.
     */
    void checkPromoCode() {
        YandexMetricsUtils.enteredPromocodeEvent();
        final String udidLight = view.getDeviceId_2();
        final String promoCode = view.getPromoCode();
        LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
            put("udidLight", udidLight);
            put("promoCode", promoCode);
        }}, true);

        // doOnSubscribe shows the progress view when the request is subscribed. onCompleted then
        // switches to the success template once the stream ends without error.
        CustomerRepositoryProvider.provideRepository(api).checkPromoCodeObservable(params)
                .doOnSubscribe(() -> view.showProgressTemplateView())
                .subscribe(new Subscriber<CheckBannerResponse>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, () -> checkPromoCode(),
                                () -> checkPromoCode(),
                                view.getDeviceParams());
                    }

                    @Override
                    public void onNext(CheckBannerResponse obj) {
                        // A valid code hides the keyboard and reveals the success panel. An
                        // invalid one leaves the screen as is and only marks the input with an
                        // error.
                        if (obj.isValid()) {
                            onPromoSuccess();
                        } else {
                            onPromoFailure();
                        }
                    }
                });
    }

    private void onPromoSuccess() {
        view.hideKeyboard();
        view.showSuccessView();
    }

    private void onPromoFailure() {
        view.showFailureView();
    }

    /**
     * Signs a map with client_id and the device id. The resulting request carries no promo code.
     */
    void skipPromo() {
        final String udidLight = view.getDeviceId_2();
        LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
            put("client_id", "YOUR_CLIENT_ID");
            put("udidLight", udidLight);
        }}, true);

        CustomerRepositoryProvider.provideRepository(api).skipPromoCodeObservable(params)
                .doOnSubscribe(() -> view.showProgressTemplateView())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, () -> skipPromo(),
                                () -> skipPromo(),
                                view.getDeviceParams());
                    }

                    @Override
                    public void onNext(Object obj) {
                        // The payload is ignored: any emitted value means the skip was accepted,
                        // and the app moves on to the main page.
                        view.openMainPage();
                    }
                });
    }

    /**
     * Sends the same parameters as checkPromoCode but to createPromoObservable. On an emitted
     * value it navigates instead of showing the success panel.
     */
    void initPromo() {
        final String udidLight = view.getDeviceId_2();
        final String promoCode = view.getPromoCode();
        LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
            put("udidLight", udidLight);
            put("promoCode", promoCode);
        }}, true);

        CustomerRepositoryProvider.provideRepository(api).createPromoObservable(params)
                .doOnSubscribe(() -> view.showProgressTemplateView())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, () -> initPromo(),
                                () -> initPromo(),
                                view.getDeviceParams());
                    }

                    @Override
                    public void onNext(Object obj) {
                        view.openMainPage();
                    }
                });
    }

    public void onTryUploadDataAgainClick() {
        init();
    }
}
