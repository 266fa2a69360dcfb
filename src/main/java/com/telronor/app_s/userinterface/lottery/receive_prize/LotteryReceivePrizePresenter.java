/*
 * Drives a prize-claim dialog. init reads the destination kind from the view and either shows the
 * email or phone field, with its description, keyboard options and hint, or hides it. Text changes
 * toggle the OK button, and OK sends a request built by getParams through the lottery repository;
 * success notifies the listener, sends a balance broadcast, closes this dialog and opens a success
 * dialog. For phone destinations init also fetches the user's country code from the profile
 * repository so the view can set a phone mask. Both requests are registered with addSubscription,
 * and on error they go to handleError with themselves as retry callbacks.
 */
package com.telronor.app_s.userinterface.lottery.receive_prize;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.repository.lottery.LotteryRepositoryProvider;
import com.telronor.app_s.models.repository.profile.ProfileRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;
import com.telronor.app_s.utils.EmailUtils;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.Subscription;

/**
 * The view and the inherited api field are used by every request, and the constructor sets both
 * before init can run.
 */
public class LotteryReceivePrizePresenter extends BasePresenter {
    LotteryReceivePrizeView view;

    public LotteryReceivePrizePresenter(LotteryReceivePrizeView view, API api) {
        this.view = view;
        this.api = api;
    }

    /**
     * OK starts disabled, and only afterTextChanged or a finished request enables it. Any
     * destination kind other than email or phone, null included, just hides the field, so no
     * description, hint, mask or country-code request is set up.
     */
    public void init() {
        view.hideProgressBar();
        view.disableOkButton();

        boolean isDestinationPropertyOk = isDestinationPropertyOk();
        if (isDestinationPropertyOk) {
            view.showDestination();
            initDescription();
            initDestinationImeOptions();
            initDestinationHint();
            initPhoneMask();

        } else {
            view.hideDestination();
        }
    }

    /**
     * Guards the switches below, which init reaches only after this returns true, so they are not
     * handed a null, which a string switch rejects with an exception.
     */
    private boolean isDestinationPropertyOk() {
        String destinationProperty = view.getDestinationProperty();
        return destinationProperty != null && (destinationProperty.equals("destinationEmail") ||
                destinationProperty.equals("destinationPhone"));
    }

    private void initDescription() {
        switch (view.getDestinationProperty()) {
            case "destinationEmail":
                view.showEmailDescription();
                break;
            case "destinationPhone":
                view.showPhoneDescription();
                break;
        }
    }

    private void initDestinationImeOptions() {
        switch (view.getDestinationProperty()) {
            case "destinationEmail":
                view.setDestinationEmailImeOptions();
                break;
            case "destinationPhone":
                view.setDestinationPhoneImeOptions();
                break;
        }
    }

    /**
     * A null placeholder becomes an empty hint rather than being passed on.
     */
    private void initDestinationHint() {
        String destinationPropertyPlaceholder = view.getDestinationPropertyPlaceholder();
        if (destinationPropertyPlaceholder != null) {
            view.showDestinationHint(destinationPropertyPlaceholder);
        } else {
            view.showDestinationHint("");
        }
    }

    private void initPhoneMask() {
        if (view.getDestinationProperty().equals("destinationPhone")) {
            // The phone mask needs the user's country code, which is requested from the server
            getUserCountryCode();
        }
    }

    /**
     * Email entries must be non-empty and accepted by EmailUtils before OK is enabled, and a
     * rejected one shows the invalid-field error again on each change. Any other kind, including
     * phone, needs only non-empty text: one typed digit under a phone destination enables OK.
     */
    public void afterTextChanged() {
        if (isEnteredValueNotEmpty()) {
            String destinationProperty = view.getDestinationProperty();
            if (destinationProperty != null && destinationProperty.equals("destinationEmail")) {
                if (isEmailValid()) {
                    view.enableOkButton();
                } else {
                    view.showDestinationEmailInvalidFieldError();
                    view.disableOkButton();
                }
            } else {
                view.enableOkButton();
            }

        } else {
            view.disableOkButton();
        }
    }

    private boolean isEnteredValueNotEmpty() {
        return !getEnteredValue().isEmpty();
    }

    private boolean isEmailValid() {
        return EmailUtils.isEmailValid(getEnteredValue());
    }

    private String getEnteredValue() {
        return view.getEnteredDestination();
    }

    /**
     * Only emptiness is checked here; email format is enforced through the OK button state that
     * afterTextChanged sets.
     */
    public void onOkButtonClick() {
        if (isEnteredValueNotEmpty()) {
            view.hideDestinationFieldError();
            createLotteryPrizeRequest();

        } else {
            view.showDestinationEmptyFieldError();
        }
    }

    /**
     * The progress bar and disabled OK cover the request while it is in flight, and doOnTerminate
     * restores them after success and failure alike.
     */
    final void createLotteryPrizeRequest() {
        Subscription subscription = LotteryRepositoryProvider.provideRepository(api).createLotteryPrizeRequest(getParams())
                .doOnSubscribe(() -> {
                    view.showProgressBar();
                    view.disableOkButton();
                })
                .doOnTerminate(() -> {
                    view.hideProgressBar();
                    view.enableOkButton();
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // On completion the listener and balance broadcast run first, then this
                        // dialog is dismissed and the success dialog is opened with the
                        // destination kind so it can pick its title and text.
                        view.callOnLotteryPrizeReceivedListener();
                        view.sendBalanceUpdateBroadcast();
                        view.dismissDialog();
                        view.showSuccessDialog(view.getDestinationProperty());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both callbacks given to handleError re-issue the same request, which
                        // rebuilds its parameters from the current field contents.
                        handleError(e,
                                view,
                                () -> createLotteryPrizeRequest(),
                                () -> createLotteryPrizeRequest(),
                                view.getDeviceParams()
                        );
                    }

                    @Override
                    public void onNext(Object object) {
                    }
                });
        addSubscription(subscription);
    }

    /**
     * LinkedHashMap keeps insertion order, so the map holds udidLight, lotteryId, then at most one
     * destination key. For destinationPhone it has three entries, the phone value coming from
     * getEnteredPhoneDestination; for an unknown or null kind it has just two. What addRequestSign
     * returns is what gets sent.
     */
    private LinkedHashMap<String, String> getParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("udidLight", view.getDeviceId_2());
        params.put("lotteryId", view.getLotteryId());

        String destinationProperty = view.getDestinationProperty();
        if (destinationProperty != null) {
            switch (destinationProperty) {
                case "destinationEmail":
                    params.put("destinationEmail", view.getEnteredDestination());
                    break;
                case "destinationPhone":
                    params.put("destinationPhone", view.getEnteredPhoneDestination());
                    break;
            }
        }

        return ApiUtils.addRequestSign(params, true);
    }

    public void onCancelButtonClick() {
        view.dismissDialog();
    }

    /**
     * Sends only udidLight, passed through addRequestSign. The template view shows progress on
     * subscribe and success on completion, and errors retry this same call through handleError.
     */
    final void getUserCountryCode() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
        }};

        params = ApiUtils.addRequestSign(params, true);

        Subscription subscription = ProfileRepositoryProvider.provideRepository(api).getUserCountryCode(params, "")
                .doOnSubscribe(() -> view.showProgressTemplateView())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e,
                                view,
                                () -> getUserCountryCode(),
                                () -> getUserCountryCode(),
                                view.getDeviceParams()
                        );
                    }

                    @Override
                    public void onNext(String countryCode) {
                        // A null or empty code leaves the phone mask unset without raising an
                        // error.
                        if (countryCode != null && !countryCode.isEmpty()) {
                            view.initPhoneMask(countryCode);
                        }
                    }
                });
        addSubscription(subscription);
    }
}
