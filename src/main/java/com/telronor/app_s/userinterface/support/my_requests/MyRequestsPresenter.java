/*
 * Loads the user's support tickets and turns them into list rows. getSupportTickets sends a signed
 * request carrying the device id, shows the progress view on subscribe and the success view on
 * completion. It then gives the view either the tickets or a single EmptySupportRequests
 * placeholder. init, onStart, swipe refresh and retry all run this same load, and each
 * subscription is registered through addSubscription.
 */
package com.telronor.app_s.userinterface.support.my_requests;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.supporting.EmptySupportRequests;
import com.telronor.app_s.models.data.supporting.SupportingItemsList;
import com.telronor.app_s.models.data.supporting.SupportingOrder;
import com.telronor.app_s.models.repository.support.SupportRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class MyRequestsPresenter extends BasePresenter {

    MyRequestsView view;

    MyRequestsPresenter(MyRequestsView view, API api) {
        this.view = view;
        this.api = api;
    }

    void init() {
        getSupportTickets();
    }

    void onItemClicked(Object object) {
        // Clicks on the placeholder, or on any other non-ticket object, are ignored.
        if (object instanceof SupportingOrder) {
            view.openTicketDetailsActivity((SupportingOrder) object);
        }
    }

    final void getSupportTickets() {
        // A LinkedHashMap keeps its entries in insertion order when they are passed to
        // ApiUtils.addRequestSign.
        LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
        }}, true);

        Subscription subscription = SupportRepositoryProvider.provideRepository(api).getSupportTicketsList(params)
                .doOnSubscribe(() -> view.showProgressTemplateView())
                .subscribe(new Subscriber<SupportingItemsList>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both callbacks given to handleError rerun the whole load.
                        handleError(e, view, () -> getSupportTickets(),
                                () -> getSupportTickets(), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(SupportingItemsList response) {

                        List<Object> objects = new ArrayList<>();
                        // With zero tickets the rows become a single placeholder, while three
                        // tickets give three rows; the adapter picks each row's layout by class.
                        if (response.getSupportTickets().isEmpty()) {
                            objects.add(new EmptySupportRequests());
                        } else {
                            objects.addAll(response.getSupportTickets());
                        }
                        view.updateAdapterObjects(objects);
                    }
                });

        addSubscription(subscription);
    }

    public void onStart() {
        getSupportTickets();
    }

    public void onTryUploadDataAgain() {
        init();
    }

    public void onSwipeRefresh() {
        init();
    }
}
