/*
 * Loads the support tickets and the FAQ list in one signed request and turns the result into the
 * ordered rows the view shows. Initial setup, start, swipe refresh and retry all call the same
 * load. Clicks from the list are sent to a screen according to the class of the clicked object.
 */
package com.telronor.app_s.userinterface.support;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.help.HelpItem;
import com.telronor.app_s.models.data.help.PrivacyPolicy;
import com.telronor.app_s.models.data.supporting.LeaveRequest;
import com.telronor.app_s.models.data.supporting.MyRequests;
import com.telronor.app_s.models.data.supporting.SupportAndHelp;
import com.telronor.app_s.models.repository.support.SupportRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

class SupportPresenter extends BasePresenter {

    SupportView view;

    SupportPresenter(SupportView view, API api) {
        this.view = view;
        this.api = api;
    }

    public void init() {
        getSupportTicketsAndHelpList();
    }

    final void getSupportTicketsAndHelpList() {
        // The device id goes under "udidLight". The map is then replaced by the result of
        // ApiUtils.addRequestSign before the request is made.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
        }};
        params = ApiUtils.addRequestSign(params, true);
        Subscription subscription = SupportRepositoryProvider.provideRepository(api).getSupportTicketsAndFaqList(params)
                .doOnSubscribe(() -> view.showProgressTemplateView())
                .subscribe(new Subscriber<SupportAndHelp>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both callbacks given to handleError repeat the whole load.
                        handleError(e, view, () -> getSupportTicketsAndHelpList(), () -> getSupportTicketsAndHelpList(),  view.getDeviceParams());
                    }

                    @Override
                    public void onNext(SupportAndHelp supportAndHelp) {
                        List<Object> objects = new ArrayList<>();
                        // The FAQ block is added only when a non-empty question list exists. The
                        // requests row and the privacy policy row are always added, in that order,
                        // so the list gets two or three rows.
                        if (supportAndHelp.getHelpList() != null && supportAndHelp.getHelpList().getFaqItemList() != null
                                && !supportAndHelp.getHelpList().getFaqItemList().isEmpty()) {
                            objects.add(supportAndHelp.getHelpList());
                        }
                        objects.add(supportAndHelp.getSupportingItemsList());
                        objects.add(new PrivacyPolicy());
                        view.updateAdapterObjects(objects);
                    }
                });
        // The subscription is handed to the base presenter rather than kept here.
        addSubscription(subscription);
    }


    public void onTryUploadDataAgainClick() {
        init();
    }

    public void onSwipeRefresh() {
        init();
    }

    public void onItemClick(Object object) {
        // Objects of any other class are ignored, so such a click does nothing.
        if (object instanceof HelpItem) {
            view.openFaqDetailsActivity(((HelpItem) object));
        }else if (object instanceof MyRequests) {
            view.openMyRequestsActivity();
        } else if (object instanceof LeaveRequest) {
            view.openCreateRequestActivity();
        } else if (object instanceof PrivacyPolicy) {
            view.openPrivacyPolicyActivity();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onStart() {
        init();
    }
    
}
