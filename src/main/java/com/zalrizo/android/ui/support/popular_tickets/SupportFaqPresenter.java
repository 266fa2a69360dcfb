/*
 * Loads the FAQ list for SupportFaqView from the network repository. Every load, whether from
 * init, a retry or a swipe refresh, builds a fresh signed parameter map and shows the progress
 * template on subscribe. It passes the received items to the view and shows the success template
 * on completion. Errors go to handleError together with a listener that restarts the load.
 */
package com.zalrizo.android.ui.support.popular_tickets;

import com.zalrizo.android.data.models.faq.FaqList;
import com.zalrizo.android.data.repository.my_network.MyNetworkRepositoryProvider;
import com.zalrizo.android.network.API;
import com.zalrizo.android.network.ApiUtils;
import com.zalrizo.android.ui.base.BasePresenter;
import com.zalrizo.android.ui.base.interfaces.SessionUpdatedListener;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class SupportFaqPresenter extends BasePresenter {

    SupportFaqView view;

    public SupportFaqPresenter(SupportFaqView view, API api) {
        this.view = view;
        this.api = api;
    }

    public void init() {
        loadFaqList();
    }

    private void loadFaqList() {
        // Anonymous LinkedHashMap with an instance initializer holding only the device id; the
        // signed map returned by ApiUtils.addRequestSign is what gets sent.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>(){
            {
                put("udidLight", view.getDeviceId());
            }
        };
        params = ApiUtils.addRequestSign(params);

        Subscription subscription =
                MyNetworkRepositoryProvider
                        .provideRepository(api)
                        .getFaqList(params)
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                view.showProgressTemplateView();
                            }
                        })
                        .subscribe(new Subscriber<FaqList>() {

                            @Override
                            public void onCompleted() {
                                view.showSuccessTemplateView();
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleError(e, view, new SessionUpdatedListener() {
                                    @Override
                                    public void onSessionUpdated() {
                                        loadFaqList();
                                    }
                                });
                            }

                            @Override
                            public void onNext(FaqList faqList) {
                                loadFaqListData(faqList);
                            }
                        });
        // Each load registers a new subscription, so repeated refreshes add one per call.
        addSubscription(subscription);
    }

    private void loadFaqListData(FaqList faqList) {
        // The view replaces its whole list with these items, so an empty list clears the screen.
        view.updateAdapterObjects(faqList.getFaqItemList());
    }

    public void onTryUploadDataAgainClick() {
        init();
    }

    /**
     * A refresh runs the same path as the first load.
     */
    public void onSwipeRefresh() {
        init();
    }

    @Override
    public void onDestroyView() {
        // Only delegates to BasePresenter.
        super.onDestroyView();
    }
}
