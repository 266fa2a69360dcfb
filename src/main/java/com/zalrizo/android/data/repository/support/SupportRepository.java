package com.zalrizo.android.data.repository.support;

import com.zalrizo.android.data.models.support.SupportTicket;
import com.zalrizo.android.data.models.support.SupportTicketsList;
import com.zalrizo.android.data.models.support.TicketCloseResult;
import com.zalrizo.android.network.API;

import java.util.LinkedHashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public interface SupportRepository {

    void setAPI(API api);

    Observable<SupportTicketsList> getSupportTicketsList(LinkedHashMap<String, String> params);

    /**
     * Text fields travel as RequestBody parts alongside the single file part.
     */
    Observable<SupportTicket> createSupportTicket(LinkedHashMap<String, RequestBody> params, MultipartBody.Part file);

    Observable<TicketCloseResult> closeSupportTicket(LinkedHashMap<String, String> params);
}
