/*
 * A presenter that loads the FAQ list from the network repository and pushes it to
 * MyNetworkFaqView. loadFaqList builds signed request parameters and subscribes to getFaqList.
 * Subscribing shows the progress view. Each result goes to updateAdapterObjects, and completion
 * shows the success view. Errors go to the base handleError with two callbacks, and both of them
 * call loadFaqList again. init, retry and swipe-to-refresh all start the same load. Each
 * subscription is registered with addSubscription.
 */
package com.telronor.app_s.userinterface.my_network.faq;

import com.telronor.app_s.models.data.help.HelpList;
import com.telronor.app_s.models.repository.my_network.MyNetworkRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.userinterface.b.BasePresenter;
import com.telronor.app_s.userinterface.b.interfaces.SessionUpdatedListener;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class MyNetworkFaqPresenter extends BasePresenter {

    MyNetworkFaqView view;

    public MyNetworkFaqPresenter(MyNetworkFaqView view, API api) {
        this.view = view;
        this.api = api;
    }

    public void init() {
        loadFaqList();
    }

    private void loadFaqList() {

        // LinkedHashMap keeps insertion order, so udidLight is followed by type when the map is
        // passed on for signing.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
            put("type", "Partner");
        }};

        // addRequestSign returns a map, and that returned map replaces params for the request.
        params = ApiUtils.addRequestSign(params, true);

        Subscription subscription = MyNetworkRepositoryProvider.provideRepository(api).getFaqList(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // This runs when the subscription starts, before any result or error
                        // arrives.
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<HelpList>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }


                    @Override
                    public void onError(Throwable e) {
                        // One callback runs after a session update and the other is a lambda. Both
                        // restart the whole request with fresh parameters.
                        handleError(e, MyNetworkFaqPresenter.this.view, new SessionUpdatedListener() {
                            @Override
                            public void onSessionUpdated() {
                                loadFaqList();
                            }
                        }, () -> loadFaqList(), view.getDeviceParams());
                    }

                    @Override
                    public void onNext(HelpList faqList) {
                        loadFaqListData(faqList);
                    }
                });

        addSubscription(subscription);
    }

    private void loadFaqListData(HelpList faqList) {
        // The item list goes straight to the view, which replaces everything it currently shows.
        view.updateAdapterObjects(faqList.getFaqItemList());
    }

    public void onTryUploadDataAgainClick() {
        // Retrying runs the full load again, including the progress view.
        init();
    }


    public void onSwipeRefresh() {
        // Swipe-to-refresh goes through the same path as the first load.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
