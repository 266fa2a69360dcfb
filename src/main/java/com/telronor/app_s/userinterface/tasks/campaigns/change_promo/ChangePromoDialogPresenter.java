/*
 * Drives the promo code dialog: it validates the typed code, submits it as a signed profile update
 * and reports progress and outcome back through ChangePromoDialogView. init must run once the
 * view's widgets exist; after that the view calls afterTextChanged on each edit and
 * onChangeButtonClick or onCancelButtonClick on taps.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.change_promo;

import com.telronor.app_s.models.repository.profile.ProfileRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.userinterface.b.BasePresenter;
import com.telronor.app_s.userinterface.b.interfaces.SessionUpdatedListener;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class ChangePromoDialogPresenter extends BasePresenter {

    private ChangePromoDialogView view;

    public ChangePromoDialogPresenter(ChangePromoDialogView view, API api) {
        this.view = view;
        this.api = api;
    }

    public void init() {
        view.hideProgressBar();
        view.disableChangeButton();
    }

    public void onChangeButtonClick() {
        final boolean isEnteredValueOk = isEnteredValueOk();

        if (isEnteredValueOk) {
            view.hideFieldError();
            changePromotionalCode();

        } else {
            view.showEmptyFieldError();
        }
    }

    private boolean isEnteredValueOk() {
        // A code passes only with at least three characters: "ab" fails and "abc" passes. The same
        // rule gates the change button in afterTextChanged and the submit in onChangeButtonClick.
        return !getEnteredValue().isEmpty() && getEnteredValue().length() >= 3;
    }

    private String getEnteredValue() {
        return view.getEnteredValue();
    }

    private void changePromotionalCode() {
        final Subscription subscription = ProfileRepositoryProvider.provideRepository(api)
                .updateUserProfile(getParams())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressBar();
                        view.disableChangeButton();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.hideProgressBar();
                        view.enableChangeButton();
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // Success is signalled by completion alone, since onNext ignores the
                        // payload; this dialog closes before the success dialog opens.
                        view.dismissDialog();
                        view.showSuccessDialog();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Both callbacks re-run this whole method, so a retry builds fresh params
                        // from the current field text and adds a new subscription.
                        handleError(t, view, new SessionUpdatedListener() {
                            @Override
                            public void onSessionUpdated() {
                                changePromotionalCode();
                            }
                        }, () -> changePromotionalCode(), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(Object object) {

                    }
                });

        addSubscription(subscription);
    }

    private LinkedHashMap<String, String> getParams() {
        // Insertion order is kept, device id first and then the entered code, when the map is
        // passed to addRequestSign.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
            put("partnerPromoCode", view.getEnteredValue());
        }};

        return ApiUtils.addRequestSign(params, true);
    }

    public void onCancelButtonClick() {
        view.dismissDialog();
    }

    public void afterTextChanged() {
        // Each edit shows the helper text again, undoing the hideHelperText from an earlier API
        // error.
        view.showHelperText();

        if (isEnteredValueOk()) view.enableChangeButton();
        else view.disableChangeButton();

    }

}
