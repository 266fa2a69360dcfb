/*
 * Loads the user's whole payout history and drives the history screen through HistoryView.
 * getPayoutHistoryList builds signed request parameters and asks the payout repository for the
 * history. It turns a missing item list into an empty one, shows progress on subscribe, pushes the
 * list to the view on each emission, and shows the success state on completion. Errors go to
 * BasePresenter.handleError, which can run the load again. init, retry and swipe refresh all start
 * the same full reload, and each subscription is registered with the base presenter.
 */
package com.telronor.app_s.userinterface.payout.history;

import com.telronor.app_s.models.data.withdraw_history.WithdrawHistory;
import com.telronor.app_s.models.data.withdraw_history.WithdrawHistoryListItem;
import com.telronor.app_s.models.repository.payout.PayoutRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.userinterface.b.BasePresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;

public class HistoryPresenter extends BasePresenter {

    private HistoryView view;

    public HistoryPresenter(HistoryView view, API api) {
        this.view = view;
        this.api = api;
    }

    public void init() {
        getPayoutHistoryList();
    }

    private void getPayoutHistoryList() {
        Subscription subscription = PayoutRepositoryProvider.provideRepository(api).getPayoutHistoryList(getParams())
                .map(new Func1<WithdrawHistory, List<WithdrawHistoryListItem>>() {
                    @Override
                    public List<WithdrawHistoryListItem> call(WithdrawHistory payoutHistory) {
                        // Unwraps the response object down to its item list.
                        return payoutHistory.getItemList();
                    }
                })
                .map(new Func1<List<WithdrawHistoryListItem>, List<WithdrawHistoryListItem>>() {
                    @Override
                    public List<WithdrawHistoryListItem> call(List<WithdrawHistoryListItem> payoutHistoryList) {

                        /*
                        a null payoutHistoryList is replaced with an empty list
                        */
                        if (payoutHistoryList == null) {
                            // Replaced with an empty list so that updateAdapterObjects's addAll
                            // always gets a list, and an empty history clears the screen.
                            return new ArrayList<>();
                        } else {
                            return payoutHistoryList;
                        }
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the chain is subscribed, so the progress view appears before
                        // the request starts.
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<List<WithdrawHistoryListItem>>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext, so the success view appears after the list
                        // is already in the adapter.
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After a session or device update the whole load runs again, so
                        // getParams() signs a new request.
                        handleError(e, view, () -> getPayoutHistoryList(),
                                () -> getPayoutHistoryList(), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(List<WithdrawHistoryListItem> objects) {
                        view.updateAdapterObjects(objects);
                    }
                });

        // Registered with BasePresenter so it is tracked alongside the presenter's other
        // subscriptions.
        addSubscription(subscription);
    }

    private LinkedHashMap<String, String> getParams() {
        // LinkedHashMap keeps the keys in the order udidLight, offset, limit.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
            put("offset", "0");
            // An offset of 0 and a limit of Integer.MAX_VALUE (2147483647) request the entire
            // history in one page.
            put("limit", String.valueOf(Integer.MAX_VALUE));
        }};

        // The parameters are passed to ApiUtils.addRequestSign, and its result is what gets sent.
        return ApiUtils.addRequestSign(params, true);
    }

    public void onTryUploadDataAgainClick() {
        // A retry runs the same full load again, with freshly signed parameters.
        getPayoutHistoryList();
    }

    public void onSwipeRefresh() {
        getPayoutHistoryList();
    }

    /**
     * Item clicks are accepted but cause no action.
     */
    public void onItemClick(Object object) {

    }
}
