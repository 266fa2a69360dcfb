/*
 * Passes each request straight to the stored API and schedules it, so the work runs on the io
 * scheduler and results are delivered on the Android main thread.
 */
package com.telronor.app_s.models.repository.my_network;

import com.telronor.app_s.models.data.help.HelpList;
import com.telronor.app_s.models.data.partner_item.PartnerNetInfo;
import com.telronor.app_s.networking.API;

import java.util.LinkedHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyNetworkRepositoryImpl implements MyNetworkRepository {

    /**
     * Null until setAPI is called; both request methods dereference it, so calling them first
     * throws NullPointerException.
     */
    private API api;

    @Override
    public void setAPI(API api) {
        this.api = api;
    }

    @Override
    public Observable<PartnerNetInfo> getCustomerPartnerInfo(LinkedHashMap<String, String> params) {
        // subscribeOn takes effect wherever it sits in the chain, while observeOn moves only what
        // comes after it onto the main thread.
        return api.getCustomerPartnerInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<HelpList> getFaqList(LinkedHashMap<String, String> params) {
        return api.getFaqList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
