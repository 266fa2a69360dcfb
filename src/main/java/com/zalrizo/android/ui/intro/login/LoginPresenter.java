/*
 * Presenter behind both login screens. onLoginClick normalizes and validates the typed phone
 * number, then mergePhone sends it with the device id and opens the confirmation dialog on
 * success. loginSocial sends a social key and token the same way and opens the main page on
 * success. Both use the repository's merge request and show their own progress indicator on
 * subscribe. On an error they re-send after a session refresh or show the API error.
 */
package com.zalrizo.android.ui.intro.login;

import com.zalrizo.android.data.repository.customer.CustomerRepositoryProvider;
import com.zalrizo.android.network.API;
import com.zalrizo.android.network.ApiUtils;
import com.zalrizo.android.network.exceptions.APIException;
import com.zalrizo.android.ui.base.BasePresenter;
import com.zalrizo.android.ui.base.interfaces.ErrorProcessListener;
import com.zalrizo.android.ui.base.interfaces.SessionUpdatedListener;
import com.zalrizo.android.utils.PhoneUtils;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.functions.Action0;

class LoginPresenter extends BasePresenter {

    private LoginView view;

    LoginPresenter(LoginView view, API api) {
        this.view = view;
        this.api = api;
    }

    /**
     * Empty; onTryUploadDataAgainClick delegates here.
     */
    void init() {
    }

    /*
    * проверяем вводимый номер телефона,
    * если не правидьный - просим повторить ввод,
    * если все ОК - отпраляем на сервер и переходим далее
    */
    void onLoginClick(){
        String phone = view.getPhoneNumber();
        // The number is extracted with PhoneUtils.getNumberFromString before validation, so both
        // the check and the request see it rather than the masked text. A failing check passes
        // null, so the view shows its default phone-length warning.
        phone = PhoneUtils.getNumberFromString(phone);
        if (!PhoneUtils.isPhoneValid(phone)) view.showIncorrectPhoneWarning(null);
        else mergePhone(phone);
    }

    /**
     * The phone is final so the retry callback and onNext can reuse the same normalized number.
     */
    private void mergePhone(final String phone) {
        final String udidLight = view.getDeviceId();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>()
        {{
            put("udidLight", udidLight);
            put("phone", phone);
        }};
        params = ApiUtils.addRequestSign(params);

        CustomerRepositoryProvider
                .provideRepository(api).mergeRequestObservable(params).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressPhone();
                    }
                }).subscribe(
                        new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {
                                view.hideProgressPhone();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // After a session refresh the same number is sent again. An API
                                // error puts its localized message in the warning and hides the
                                // progress here, since onCompleted does not run after an error.
                                handleError(e, view, new SessionUpdatedListener() {
                                    @Override
                                    public void onSessionUpdated() {
                                        mergePhone(phone);
                                    }
                                    }, new ErrorProcessListener() {
                                        @Override
                                        public void onError(APIException error) {
                                            view.showIncorrectPhoneWarning(error.getLocalizedMessage());
                                            view.hideProgressPhone();
                                        }
                                    }
                                );
                            }

                            @Override
                            public void onNext(Object response) {
                                // The confirmation dialog gets the normalized number, not the raw
                                // field text.
                                view.openPhoneConfirmDialog(phone);
                            }
                        }
                );
    }

    void loginSocial(String key, String token) {
        mergeSocial(key, token);
    }

    /**
     * paramName is the key from the social fragment, so the map holds udidLight plus one entry
     * named after it. getDeviceId is read while the map is built, on every call including retries.
     */
    private void mergeSocial(final String paramName, final String token) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>()
        {{
            put("udidLight", view.getDeviceId());
            put(paramName, token);
        }};
        params = ApiUtils.addRequestSign(params);

        CustomerRepositoryProvider
                .provideRepository(api).mergeRequestObservable(params).doOnSubscribe(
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
                        // The success template replaces the progress template first, since
                        // onCompleted does not run after an error.
                        view.showSuccessTemplateView();
                        handleError(e, view, new SessionUpdatedListener() {
                            @Override
                            public void onSessionUpdated() {
                                mergeSocial(paramName, token);
                            }
                        }, new ErrorProcessListener() {
                            @Override
                            public void onError(APIException error) {
                                view.showErrorDialog(error.getErrorTextLocalized());
                            }
                        });
                    }

                    @Override
                    public void onNext(Object response) {
                        view.openMainPage();
                    }
                }
        );
    }




    public void onTryUploadDataAgainClick() {
        init();
    }
}
