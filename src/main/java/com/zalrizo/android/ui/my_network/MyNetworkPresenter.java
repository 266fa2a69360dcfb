/*
 * Loads the data for the partner-network tab and formats it for MyNetworkView. Each request is
 * signed, shows the progress view on subscribe and the success view on completion. On error it
 * calls BasePresenter.handleError with a listener that reruns the same request once the session is
 * updated. Subscriptions are registered with addSubscription. The promo code and link from the
 * profile are cached in fields so that copy clicks can be answered without a new request.
 */
package com.zalrizo.android.ui.my_network;

import com.zalrizo.android.data.models.partner.MyNetworkInfo;
import com.zalrizo.android.data.models.profile.Profile;
import com.zalrizo.android.data.repository.customer.CustomerRepositoryProvider;
import com.zalrizo.android.data.repository.my_network.MyNetworkRepositoryProvider;
import com.zalrizo.android.network.API;
import com.zalrizo.android.network.ApiUtils;
import com.zalrizo.android.ui.base.BasePresenter;
import com.zalrizo.android.ui.base.interfaces.SessionUpdatedListener;
import com.zalrizo.android.utils.CurrencyUtils;
import com.zalrizo.android.utils.DateTimeUtils;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class MyNetworkPresenter extends BasePresenter {

    /**
     * Both fields are null until the first profile arrives, so an earlier copy click passes null
     * to the view.
     */
    String promoCode;
    String promoLink;
    private MyNetworkView view;

    public MyNetworkPresenter(MyNetworkView view, API api) {
        this.view = view;
        this.api = api;
    }

    public void init() {
        // The two requests start together; each shows progress and success on its own, so the
        // view's state follows whichever callback ran last.
        loadProfile();
        loadPartnerInfoForToday();
    }

    public void onTryToUploadDataAgainClick() {
        init();
    }

    public void onSwipeRefresh() {
        init();
    }

    private void loadProfile() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId());
        }};
        params = ApiUtils.addRequestSign(params);

        Subscription subscription = CustomerRepositoryProvider
                .provideRepository(api)
                .getUserProfileObservable(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<Profile>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The retry listener calls loadProfile again, which builds and signs a new
                        // request.
                        handleError(e, view, new SessionUpdatedListener() {
                            @Override
                            public void onSessionUpdated() {
                                loadProfile();
                            }
                        });
                    }

                    @Override
                    public void onNext(Profile profile) {
                        loadProfileData(profile);
                    }
                });
        addSubscription(subscription);
    }

    private void loadProfileData(Profile profile) {
        // The values are cached before being pushed, so later copy clicks use the same code and
        // link that are shown.
        promoCode = profile.getPartnerPromoCode();
        promoLink = profile.getPartnerPromoLink();
        view.setPromoCode(promoCode);
        view.setPromoLink(promoLink);
    }

    private void loadPartnerInfo() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId());
        }};
        params = ApiUtils.addRequestSign(params);

        Subscription subscription = MyNetworkRepositoryProvider
                .provideRepository(api)
                .getCustomerPartnerInfo(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<MyNetworkInfo>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, new SessionUpdatedListener() {
                            @Override
                            public void onSessionUpdated() {
                                loadPartnerInfo();
                            }
                        });
                    }

                    @Override
                    public void onNext(MyNetworkInfo info) {
                        initPartnerInfo(info);
                    }
                });
        addSubscription(subscription);
    }

    private void loadPartnerInfoForToday() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId());
            // "from" is the start of today as computed by DateTimeUtils, sent as a decimal string.
            // The response's getReportPeriod figures are shown as today's values.
            put("from", String.valueOf(DateTimeUtils.getMoscowTodayStartTime()));
        }};
        params = ApiUtils.addRequestSign(params);

        Subscription subscription = MyNetworkRepositoryProvider
                .provideRepository(api)
                .getCustomerPartnerInfo(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<MyNetworkInfo>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, new SessionUpdatedListener() {
                            @Override
                            public void onSessionUpdated() {
                                loadPartnerInfoForToday();
                            }
                        });
                    }

                    @Override
                    public void onNext(MyNetworkInfo info) {
                        initPartnerInfoToday(info);
                    }
                });
        addSubscription(subscription);
    }

    private void initPartnerInfo(MyNetworkInfo info) {
        // The level-one percent feeds both the share bonus and the third how-it-works line.
        int bonusPercent = info.getPartnerProgram().getPercentLevel1();
        // The (int) cast drops any fractional part; 12.9 becomes 12, and the currency symbol from
        // CurrencyUtils is then appended to it.
        int bonusMoney = (int) info.getPartnerProgram().getCurrentChildBonus();
        String currency = CurrencyUtils.convertCurrencyToUnicode(info.getPartnerProgram().getCurrency());

        // The balance and the total income both come from getReportAmount().getMoneyForInstall(),
        // so the same number appears in both places.
        view.showBalance(String.valueOf(info.getReportAmount().getMoneyForInstall()));
        view.showShareBonus(bonusPercent);
        view.showFriendBonus(bonusMoney + currency);
        view.showHowItWorks2(bonusMoney + currency);
        view.showHowItWorks3(String.valueOf(bonusPercent));
        view.showIncomeTotal(String.valueOf(info.getReportAmount().getMoneyForInstall()));
        view.showInstallTotal(String.valueOf(info.getReportAmount().getInstallCount()));
        view.showRefTotal(String.valueOf(info.getReportAmount().getCustomerRegistrationCount()));
    }

    /**
     * One response fills both rows: today's figures come from getReportPeriod, and initPartnerInfo
     * then fills the totals from getReportAmount.
     */
    private void initPartnerInfoToday(MyNetworkInfo info) {
        view.showIncomeToday(String.valueOf(info.getReportPeriod().getMoneyForInstall()));
        view.showInstallToday(String.valueOf(info.getReportPeriod().getInstallCount()));
        view.showRefToday(String.valueOf(info.getReportPeriod().getCustomerRegistrationCount()));

        initPartnerInfo(info);
    }

    void onPromoCodeCopyClick() {
        // A code copy has no url and sets isPromo to true, so the fragment uses the code-only
        // message.
        view.copyToClipboard(promoCode, null, true);
    }

    void onPromoLinkCopyClick() {
        // A link copy passes the cached code and link and sets isPromo to false, which selects the
        // share format.
        view.copyToClipboard(promoCode, promoLink, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * After a code change, only the profile is reloaded; the partner figures are not fetched
     * again.
     */
    public void onPromotionalCodeUpdated() {
        loadProfile();
    }
}
