package com.telronor.app_s.userinterface.lottery.customer_list;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.raffle_item.RaffleCustomerList;
import com.telronor.app_s.models.repository.lottery.LotteryRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.Subscription;

/**
 * Loads the participants of one lottery (get/lotteryCustomerList).
 */
public class RaffleCustomerListPresenter extends BasePresenter {

    RaffleCustomerListView view;

    public RaffleCustomerListPresenter(RaffleCustomerListView view, API api) {
        this.view = view;
        this.api = api;
    }

    public void init() {
        getLotteryCustomerList();
    }

    final void getLotteryCustomerList() {
        Subscription subscription = LotteryRepositoryProvider.provideRepository(api)
                .getLotteryCustomerList(getParams())
                .doOnSubscribe(() -> view.showProgressTemplateView())
                .subscribe(new Subscriber<RaffleCustomerList>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view, () -> getLotteryCustomerList(), () -> getLotteryCustomerList(),
                                view.getDeviceParams());
                    }

                    @Override
                    public void onNext(RaffleCustomerList customerList) {
                        if (customerList.getItemList() != null) {
                            view.updateAdapterObjects(customerList.getItemList());
                        }
                    }
                });
        addSubscription(subscription);
    }

    private LinkedHashMap<String, String> getParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("udidLight", view.getDeviceId_2());
        params.put("lotteryId", view.getLotteryId());
        return ApiUtils.addRequestSign(params, true);
    }

    public void onTryUploadDataAgainClick() {
        getLotteryCustomerList();
    }

    public void onSwipeRefresh() {
        getLotteryCustomerList();
    }
}
