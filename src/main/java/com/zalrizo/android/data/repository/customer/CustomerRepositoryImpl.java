package com.zalrizo.android.data.repository.customer;

import com.zalrizo.android.data.models.profile.PhoneConfirmation;
import com.zalrizo.android.data.models.profile.Profile;
import com.zalrizo.android.data.response.CheckPromoResponse;
import com.zalrizo.android.data.response.CustomerResponse;
import com.zalrizo.android.network.API;

import java.util.LinkedHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every method sends the request on the io scheduler and delivers results on the Android main
 * thread, so subscribers may update views directly.
 */
public class CustomerRepositoryImpl implements CustomerRepository {

    /**
     * This is null until setAPI runs. A call before then throws NullPointerException at once, not
     * at subscribe time.
     */
    private API api;

    @Override
    public void setAPI(API api) {
        this.api = api;
    }

    @Override
    public Observable<CustomerResponse> createCustomerObservable(LinkedHashMap<String, String> params) {
        // subscribeOn chooses the thread that does the network work, and observeOn moves only the
        // delivery back to the main thread.
        return api.createCustomer(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<CheckPromoResponse> checkPromoCodeObservable(LinkedHashMap<String, String> params) {
        return api.checkPromoCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> skipPromoCodeObservable(LinkedHashMap<String, String> params) {
        return api.skipPromo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> createPromoObservable(LinkedHashMap<String, String> params) {
        return api.createPromo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> mergeRequestObservable(LinkedHashMap<String, String> params) {
        return api.mergeRequest(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Profile> getUserProfileObservable(LinkedHashMap<String, String> params) {
        return api.getUserProfile(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PhoneConfirmation> checkConfirmationCodeObservable(LinkedHashMap<String, String> params) {
        return api.confirmPhone(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
