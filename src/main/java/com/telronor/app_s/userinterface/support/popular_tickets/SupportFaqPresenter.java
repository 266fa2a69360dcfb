/*
 * Presenter for the FAQ list. Init, retry and swipe refresh all run loadFaqList, which builds a
 * signed request map holding the device id through ApiUtils.addRequestSign. loadFaqListData hands
 * the FAQ items of a HelpList to the view for display.
 */
package com.telronor.app_s.userinterface.support.popular_tickets;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.help.HelpList;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;

import java.util.LinkedHashMap;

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
        ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
            put("udidLight", view.getDeviceId_2());
        }}, true);
    }

    private void loadFaqListData(HelpList faqList) {
        view.updateAdapterObjects(faqList.getFaqItemList());
    }


    public void onTryUploadDataAgainClick() {
        this.init();
    }

    public void onSwipeRefresh() {
        this.init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
