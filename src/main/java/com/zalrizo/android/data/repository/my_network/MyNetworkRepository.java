package com.zalrizo.android.data.repository.my_network;

import com.zalrizo.android.data.models.faq.FaqList;
import com.zalrizo.android.data.models.partner.MyNetworkInfo;
import com.zalrizo.android.network.API;

import java.util.LinkedHashMap;

import rx.Observable;

public interface MyNetworkRepository {
    /**
     * Call this before the other methods, because the implementation uses the API without a null
     * check.
     */
    void setAPI(API api);

    Observable<MyNetworkInfo> getCustomerPartnerInfo(LinkedHashMap<String, String> params);

    Observable<FaqList> getFaqList(LinkedHashMap<String, String> params);
}
