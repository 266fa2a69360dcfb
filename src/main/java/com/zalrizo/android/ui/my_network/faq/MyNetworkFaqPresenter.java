package com.zalrizo.android.ui.my_network.faq;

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

/**
 * Loads the partner FAQ list and pushes it to the view.
 */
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

        // LinkedHashMap keeps insertion order, so the parameters reach addRequestSign in the order
        // they are put.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId());
            put("type", "Partner");
        }};

        // The request is signed only after every parameter is in place. The returned map replaces
        // params.
        params = ApiUtils.addRequestSign(params);

        Subscription subscription = MyNetworkRepositoryProvider.provideRepository(api).getFaqList(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Progress is shown when the request is subscribed, before any result
                        // arrives.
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
                        // After handleError reports a refreshed session, the whole load runs again
                        // with a freshly signed request.
                        handleError(e, MyNetworkFaqPresenter.this.view, new SessionUpdatedListener() {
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

        // Registered with the base presenter. Each reload adds another subscription.
        addSubscription(subscription);
    }

    private void loadFaqListData(FaqList faqList) {
        view.updateAdapterObjects(faqList.getFaqItemList());
    }

    /**
     * Retry and swipe refresh both rerun the full load.
     */
    public void onTryUploadDataAgainClick() {
        init();
    }


    public void onSwipeRefresh() {
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
