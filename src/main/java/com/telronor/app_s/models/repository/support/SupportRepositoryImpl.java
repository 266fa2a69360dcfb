/*
 * Delegates each support request to the API given to setAPI, subscribing on the io scheduler and
 * delivering results on the Android main thread. The combined load pairs the ticket list with the
 * FAQ list into one SupportAndHelp. setAPI must be called first, since every method reads the api
 * field.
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SupportRepositoryImpl implements SupportRepository {

    /**
     * Read on each request call, so a later setAPI affects only requests made after it.
     */
    private API api;

    @Override
    public void setAPI(API api) {
        this.api = api;
    }

    @Override
    public Observable<SupportingItemsList> getSupportTicketsList(LinkedHashMap<String, String> params) {
        return api.getSupportTicketsList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<SupportingOrder> createSupportTicket(LinkedHashMap<String, RequestBody> params,
                                                         MultipartBody.Part file) {
        return api.createSupportTicketRequest(params, file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<SupportingCloseResult> closeSupportTicket(LinkedHashMap<String, String> params) {
        return api.closeSupportTicket(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<SupportAndHelp> getSupportTicketsAndFaqList(LinkedHashMap<String, String> params) {
        // zip subscribes to both requests and pairs their first results in the SupportAndHelp
        // constructor. If either request fails, the zipped Observable fails, and nothing is
        // emitted until both have answered. The schedulers set below apply to the subscription of
        // both requests.
        return Observable.zip(api.getSupportTicketsList(params),
                api.getFaqList(params),
                SupportAndHelp::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
