/*
 * Presenter for the phone-confirmation dialog. It owns the resend countdown and sends the typed
 * code, together with the device id, as a signed request. The server's answer then decides whether
 * the main page opens or the warning is shown and the countdown restarts. All UI changes go
 * through the PhoneConfirmationView that it holds.
 */
package com.telronor.app_s.userinterface.p.login.phone_confirmation;

import android.os.CountDownTimer;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.user.PhoneNumberConfirmation;
import com.telronor.app_s.models.repository.customer.CustomerRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.networking.converters.ConverterWrappedErrorException;
import com.telronor.app_s.userinterface.b.BasePresenter;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.functions.Action0;

class PhoneConfirmationPresenter extends BasePresenter {
    /**
     * Sixty seconds in milliseconds. The timer below ticks once per 1000 ms within this span.
     */
    final int TIMER_SLEEP = 60 * 1000;
    private CountDownTimer smsTimer;
    PhoneConfirmationView view;

    PhoneConfirmationPresenter(PhoneConfirmationView view, API api) {
        this.view = view;
        this.api = api;
    }

    void init() {
        initTimerAndSendRequest();
    }

    /**
     * Any running timer is cancelled first, so that only one countdown ever writes to the view.
     */
    final void initTimerAndSendRequest() {
        if (smsTimer != null) {
            smsTimer.cancel();
            smsTimer = null;
        }
        smsTimer = new CountDownTimer(TIMER_SLEEP, 1000) {
            @Override
            public void onTick(long l) {
                // Whole seconds are kept by truncation. For example, 59,400 ms left gives 59 and
                // 400 ms gives 0.
                long timerValue = l / 1000;
                view.setTimerText(timerValue);
            }

            @Override
            public void onFinish() {
                view.hideTimerText();
                view.showResendCodeBtn();
            }
        };
        smsTimer.start();
    }

    void onConfirmCodeBtnClick() {
        // An empty code never reaches the server: the generic warning is shown and the countdown
        // starts over. A non-empty code stops the countdown before it is checked.
        if (!view.getCode().isEmpty()) {
            if (smsTimer != null) {
                smsTimer.cancel();
                checkCode(view.getCode());
            }
        } else {
            view.showWarning(null);
            initTimerAndSendRequest();
        }
    }

    final void checkCode(final String code) {
        // LinkedHashMap keeps the insertion order, so the device id comes before smsCode when the
        // map is passed to addRequestSign with true.
        LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
            put("smsCode", code);
        }}, true);
        addSubscription(CustomerRepositoryProvider.provideRepository(api).checkConfirmationCodeObservable(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress();
                    }
                })
                .subscribe(new Subscriber<PhoneNumberConfirmation>() {
                    @Override
                    public void onCompleted() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A server-side error carries localized text, which is shown directly. The
                        // progress is hidden and a new countdown starts so the user can retry.
                        if (e instanceof ConverterWrappedErrorException) {
                            view.showWarning(((ConverterWrappedErrorException) e).getErrorTextLocalized());
                            view.hideProgress();
                            initTimerAndSendRequest();
                        } else {
                            // Both retry actions resend the same captured code, not whatever is in
                            // the field at the time of the retry.
                            handleError(e, view, () -> checkCode(code),
                                    () -> checkCode(code),
                                    view.getDeviceParams());
                        }

                    }

                    @Override
                    public void onNext(PhoneNumberConfirmation mphoneNumberConfirmation) {
                        // A response that arrives but reports the phone as unconfirmed is handled
                        // like a wrong code: the default warning is shown and the timer is
                        // restarted.
                        if (mphoneNumberConfirmation.isPhoneConfirm()) {
                            view.openMainPage();
                        } else {
                            view.showWarning(null);
                            initTimerAndSendRequest();
                        }


                    }
                }));
    }

    void onResendCodeBtnClick() {
        view.resendCode();
    }

    public void onTryUploadDataAgainClick() {
        init();
    }
}
