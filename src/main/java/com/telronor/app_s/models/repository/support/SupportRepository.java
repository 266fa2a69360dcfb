/*
 * Contract for the support screens: listing, creating and closing tickets, plus a combined ticket
 * and FAQ load. Each request takes its parameters as an ordered map, and setAPI supplies the API
 * the requests go through.
 */
package com.telronor.app_s.models.repository.support;

import com.telronor.app_s.models.data.supporting.SupportAndHelp;
import com.telronor.app_s.models.data.supporting.SupportingOrder;
import com.telronor.app_s.models.data.supporting.SupportingItemsList;
import com.telronor.app_s.models.data.supporting.SupportingCloseResult;
import com.telronor.app_s.networking.API;

import java.util.LinkedHashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public interface SupportRepository {

    void setAPI(API api);

    Observable<SupportingItemsList> getSupportTicketsList(LinkedHashMap<String, String> params);

    /**
     * Ticket fields are sent as multipart request bodies keyed by name, beside the file part.
     */
    Observable<SupportingOrder> createSupportTicket(LinkedHashMap<String, RequestBody> params, MultipartBody.Part file);

    Observable<SupportingCloseResult> closeSupportTicket(LinkedHashMap<String, String> params);

    /**
     * Emits once both the ticket list and the FAQ list have arrived, sent with the same params.
     */
    Observable<SupportAndHelp> getSupportTicketsAndFaqList(LinkedHashMap<String, String> params);
}
