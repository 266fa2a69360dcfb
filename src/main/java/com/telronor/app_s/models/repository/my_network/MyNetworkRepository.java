/*
 * Declares the partner network info and FAQ list requests; each takes params as a LinkedHashMap
 * and returns an Observable through the API set via setAPI.
 */
package com.telronor.app_s.models.repository.my_network;

import com.telronor.app_s.models.data.help.HelpList;
import com.telronor.app_s.models.data.partner_item.PartnerNetInfo;
import com.telronor.app_s.networking.API;

import java.util.LinkedHashMap;

import rx.Observable;

public interface MyNetworkRepository {
    void setAPI(API api);

    Observable<PartnerNetInfo> getCustomerPartnerInfo(LinkedHashMap<String, String> params);

    Observable<HelpList> getFaqList(LinkedHashMap<String, String> params);
}
