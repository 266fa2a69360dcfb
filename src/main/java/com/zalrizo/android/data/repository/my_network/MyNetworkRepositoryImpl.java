package com.zalrizo.android.data.repository.my_network;

import com.zalrizo.android.data.models.faq.FaqList;
import com.zalrizo.android.data.models.partner.MyNetworkInfo;
import com.zalrizo.android.network.API;

import java.util.LinkedHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each request runs on the io scheduler, and results arrive on the Android main thread.
 */
public class MyNetworkRepositoryImpl implements MyNetworkRepository {

    /**
     * This is null until setAPI runs. Calling either method before then throws
     * NullPointerException.
     */
    private API api;

    @Override
    public void setAPI(API api) {
        this.api = api;
    }

    @Override
    public Observable<MyNetworkInfo> getCustomerPartnerInfo(LinkedHashMap<String, String> params) {
        return api.getCustomerPartnerInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<FaqList> getFaqList(LinkedHashMap<String, String> params) {
        return api.getFaqList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
