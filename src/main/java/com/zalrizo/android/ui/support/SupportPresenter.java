/*
 * Loads the SupportTicket list for the support screen and turns user actions into SupportView
 * navigation calls. Each load builds signed request parameters and fetches through the support
 * repository. It then normalises the result and pushes it to the view between the progress and
 * success states. The first load, retry and pull-to-refresh all run the same load, and its
 * subscription is registered through addSubscription.
 */
package com.zalrizo.android.ui.support;

import com.zalrizo.android.data.models.support.SupportTicket;
import com.zalrizo.android.data.models.support.SupportTicketsList;
import com.zalrizo.android.data.repository.support.SupportRepositoryProvider;
import com.zalrizo.android.network.API;
import com.zalrizo.android.network.ApiUtils;
import com.zalrizo.android.ui.base.BasePresenter;
import com.zalrizo.android.ui.base.interfaces.SessionUpdatedListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;

class SupportPresenter extends BasePresenter {


    private SupportView view;

    SupportPresenter(SupportView view, API api) {
        this.view = view;
        this.api = api;
    }

    public void init() {
        getSupportTicketsList();
    }

    private void getSupportTicketsList() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {
            {
                // The device id is the only parameter before signing; addRequestSign returns the
                // map that is actually sent.
                put("udidLight", view.getDeviceId());
            }
        };
        params = ApiUtils.addRequestSign(params);
        Subscription subscription = SupportRepositoryProvider.provideRepository(api)
                .getSupportTicketsList(params)
                .map(new Func1<SupportTicketsList, List<SupportTicket>>() {
                    @Override
                    public List<SupportTicket> call(SupportTicketsList supportTicketsList) {
                        return supportTicketsList.getSupportTickets();
                    }
                })
                .map(new Func1<List<SupportTicket>, List<SupportTicket>>() {
                    @Override
                    public List<SupportTicket> call(List<SupportTicket> list) {
                        // A missing list becomes empty, so the view still gets an update and shows
                        // only the header row.
                        return list == null ? new ArrayList<>() : list;
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the request is subscribed, so the progress view appears before
                        // any result or error.
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<List<SupportTicket>>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to the base handler. If it reports an updated session, the
                        // whole load runs again, including building and signing new parameters.
                        handleError(e, view, new SessionUpdatedListener() {
                            @Override
                            public void onSessionUpdated() {
                                getSupportTicketsList();
                            }
                        });
                    }

                    @Override
                    public void onNext(List<SupportTicket> objects) {
                        view.updateAdapterObjects(objects);
                    }
                });
        addSubscription(subscription);
    }

    public void onTryUploadDataAgainClick() {
        init();
    }

    public void onSwipeRefresh() {
        init();
    }

    public void onItemClick(Object o) {
        // Only SupportTicket objects open the detail screen; any other list object is ignored.
        if(o instanceof SupportTicket){
            view.openSupportTicketDetailFragment((SupportTicket) o);
        }
    }

    public void popularTicketsBtnClick() {
        view.openPopularTicketsFragment();
    }

    public void newTicketsBtnClick() {
        view.openNewTicketsFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
