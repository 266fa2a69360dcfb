/*
 * Presenter for both login fragments. Phone login reads the view's text, converts and validates
 * it, then sends a signed merge request with the device id and phone; success asks the view to
 * open the confirmation dialog. Social login sends the same merge request with the device id and a
 * provider-named token, and opens the main page on success. Each request is registered through
 * addSubscription, and errors go to the base handleError with retry callbacks that repeat the same
 * request.
 */
package com.telronor.app_s.userinterface.p.login;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.repository.customer.CustomerRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.networking.expts.BaseAPIException;
import com.telronor.app_s.userinterface.b.BasePresenter;
import com.telronor.app_s.utils.PhoneUtils;

import java.util.LinkedHashMap;

import rx.Subscriber;

/**
 * Авторизация пользователя
 */

class LoginPresenter extends BasePresenter {
    LoginView view;

    LoginPresenter(LoginView view, API api) {
        this.view = view;

        // api is a field inherited from BasePresenter.
        this.api = api;
    }

    void init() {
        //init stub
    }

    void onLoginClick() {
        String phone = view.getPhoneNumber();
        // PhoneUtils converts the masked text before validation, and the converted value is what
        // gets sent.
        phone = PhoneUtils.getNumberFromString(phone);
        if (!PhoneUtils.isPhoneValid(phone)) {
            // Null lets the view choose its default warning text.
            view.showIncorrectPhoneWarning(null);
        } else {
            mergePhone(phone);
        }
    }

    final void mergePhone(final String phone) {
        final String udidLight = view.getDeviceId_2();
        // Keys go into an ordered map as udidLight, then phone, before the map is signed with the
        // flag true.
        LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {
            {
                put("udidLight", udidLight);
                put("phone", phone);
            }
        }, true);


        // doOnSubscribe shows the progress before the request starts.
        addSubscription(CustomerRepositoryProvider.provideRepository(api).mergeRequestObservable(params)
                .doOnSubscribe(() -> view.showProgressPhone())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        view.hideProgressPhone();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgressPhone();

                        // Server API errors show their message under the field. Every error is
                        // still passed to handleError, whose two callbacks both retry with the
                        // same phone.
                        if (e instanceof BaseAPIException) {
                            view.showIncorrectPhoneWarning(e.getLocalizedMessage());
                        }
                        handleError(e, view, () -> mergePhone(phone), () -> mergePhone(phone), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(Object response) {
                        // Each merge success opens the dialog. The dialog's result makes the
                        // fragment call onLoginClick again, which repeats the merge.
                        view.openPhoneConfirmDialog(phone);
                    }
                }));
    }
    ///^ Login simple part

    void loginSocial(String key, String token)
    {
        mergeSocial(key, token);
    }

    final void mergeSocial(final String paramName, final String token)
    {

        LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {
            {
                put("udidLight", view.getDeviceId_2());
                // paramName comes from the social login key, so the provider decides the request
                // field name.
                put(paramName, token);
            }
        }, true);
        addSubscription(CustomerRepositoryProvider.provideRepository(api).mergeRequestObservable(params)
                .doOnSubscribe(() -> view.showProgressTemplateView())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both completion and error call showSuccessTemplateView, ending the
                        // progress state shown on subscribe.
                        view.showSuccessTemplateView();
                        handleError(e, view, () -> mergeSocial(paramName, token), () -> mergeSocial(paramName, token), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(Object response) {
                        view.openMainPage();
                    }
                }));
    }

    public void onTryUploadDataAgainClick()
    {
        // Delegates to init, which does nothing.
        init();
    }
}
