/*
 * Loads the data for the partner screen and keeps the promo code and link for the copy actions.
 * init starts two independent signed requests: the user profile, and partner info limited by a
 * from time. Each request shows the progress template when subscribed and the success template
 * when complete. The profile result stores and shows the code and link. The partner result fills
 * today's figures first, then the totals and bonuses from the same response.
 */
package com.telronor.app_s.userinterface.my_network;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.partner_item.PartnerNetInfo;
import com.telronor.app_s.models.data.user.UserProfile;
import com.telronor.app_s.models.repository.customer.CustomerRepositoryProvider;
import com.telronor.app_s.models.repository.my_network.MyNetworkRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;
import com.telronor.app_s.utils.AmplitudeMetricsUtils;
import com.telronor.app_s.utils.CurrencyUtils;
import com.telronor.app_s.utils.DateTimeUtils;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class MyNetworkPresenter extends BasePresenter {

    MyNetworkView view;

    /**
     * Set only by loadProfileData. Both stay null until the first profile arrives, and the copy
     * actions pass them on as they are.
     */
    String promoCode, promoLink;

    public MyNetworkPresenter(MyNetworkView view, API api) {
        this.view = view;
        this.api = api;
    }

    /**
     * The two loads have no order between them; each can finish, fail and retry on its own.
     */
    public void init() {
        loadProfile();
        loadPartnerInfoForToday();
    }

    public void onTryToUploadDataAgainClick() {
        init();
    }

    public void onSwipeRefresh() {
        init();
    }

    final void loadProfile() {
        // udidLight is the device id from the view. The map is then passed through
        // ApiUtils.addRequestSign and replaced by its result, so only the returned map is sent.
        // LinkedHashMap keeps keys in the order they were put.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
        }};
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
                    public void onError(Throwable e) {
                        // Both callbacks given to the inherited handleError re-run this same
                        // request.
                        handleError(e, view,
                                () -> loadProfile(),
                                () -> loadProfile(), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(UserProfile profile) {
                        loadProfileData(profile);
                    }
                });
        // Passed to the base presenter's addSubscription, as every request started here is.
        addSubscription(subscription);
    }

    final void loadProfileData(UserProfile profile) {
        promoCode = profile.getPartnerPromoCode();
        promoLink = profile.getPartnerPromoLink();

        view.setPromoCode(promoCode);
        view.setPromoLink(promoLink);
    }

    /**
     * Same request as loadPartnerInfoForToday but without from. Its result goes straight to
     * initPartnerInfo, so only totals and bonuses are updated.
     */
    final void loadPartnerInfo() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
        }};
        params = ApiUtils.addRequestSign(params, true);

        Subscription subscription = MyNetworkRepositoryProvider.provideRepository(api)
                .getCustomerPartnerInfo(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<PartnerNetInfo>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view,
                                () -> loadPartnerInfo(),
                                () -> loadPartnerInfo(), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(PartnerNetInfo info) {
                        initPartnerInfo(info);
                    }
                });
        addSubscription(subscription);
    }

    final void loadPartnerInfoForToday() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
            // from is the result of DateTimeUtils.getMoscowTodayStartTime written as a decimal
            // string.
            put("from", String.valueOf(DateTimeUtils.getMoscowTodayStartTime()));
        }};
        params = ApiUtils.addRequestSign(params, true);

        Subscription subscription = MyNetworkRepositoryProvider.provideRepository(api)
                .getCustomerPartnerInfo(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<PartnerNetInfo>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view,
                                () -> loadPartnerInfoForToday(),
                                () -> loadPartnerInfoForToday(), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(PartnerNetInfo info) {
                        initPartnerInfoToday(info);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * The (int) cast drops any fraction of the child bonus, so 50.9 becomes 50, which is then
     * joined with the currency string. That same text feeds the friend bonus and the second
     * how-it-works line. The percent goes to the share bonus as an int and to the third line as a
     * string.
     */
    final void initPartnerInfo(PartnerNetInfo info) {
        int bonusPercent = info.getPartnerProgram().getPercentLevel1();
        int bonusMoney = (int) info.getPartnerProgram().getCurrentChildBonus();
        String currency = CurrencyUtils.convertCurrencyToUnicode(info.getPartnerProgram().getCurrency());

        // Баланс
        view.showBalance(String.valueOf(info.getReportAmount().getMoneyForInstall()));
        // Параметры приглашения
        view.showShareBonus(bonusPercent);
        view.showFriendBonus(bonusMoney + currency);
        // Почему это выгодно
        view.showHowItWorks2(bonusMoney + currency);
        view.showHowItWorks3(String.valueOf(bonusPercent));

        // Balance and total income are both taken from the report amount's install money.
        view.showIncomeTotal(String.valueOf(info.getReportAmount().getMoneyForInstall()));
        view.showInstallTotal(String.valueOf(info.getReportAmount().getInstallCount()));
        view.showRefTotal(String.valueOf(info.getReportAmount().getCustomerRegistrationCount()));
    }

    /**
     * Today's figures come from the report period and the totals from the report amount of the
     * same response, so one request fills both rows.
     */
    final void initPartnerInfoToday(PartnerNetInfo info) {
        view.showIncomeToday(String.valueOf(info.getReportPeriod().getMoneyForInstall()));
        view.showInstallToday(String.valueOf(info.getReportPeriod().getInstallCount()));
        view.showRefToday(String.valueOf(info.getReportPeriod().getCustomerRegistrationCount()));

        initPartnerInfo(info);
    }

    /**
     * Logs the invite event, then asks for the promo-only text with no url.
     */
    void onPromoCodeCopyClick() {
        AmplitudeMetricsUtils.logInvitePartner();
        view.copyToClipboard(promoCode, null, true);
    }

    /**
     * Sends both code and link with isPromo false, so the view formats the link version of the
     * text.
     */
    void onPromoLinkCopyClick() {
        AmplitudeMetricsUtils.logInvitePartner();
        view.copyToClipboard(promoCode, promoLink, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only the profile carries the code and link, so only the profile is reloaded.
     */
    public void onPromotionalCodeUpdated() {
        loadProfile();
    }
}
