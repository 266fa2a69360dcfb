package com.zalrizo.android.data.repository.customer;

import com.zalrizo.android.data.models.profile.PhoneConfirmation;
import com.zalrizo.android.data.models.profile.Profile;
import com.zalrizo.android.data.response.CheckPromoResponse;
import com.zalrizo.android.data.response.CustomerResponse;
import com.zalrizo.android.network.API;

import java.util.LinkedHashMap;

import rx.Observable;

/**
 * Customer calls. Each takes its request parameters as an insertion-ordered map and returns an
 * Observable of the result type.
 */
public interface CustomerRepository {
    /**
     * Call this before any other method, because the implementation uses the API without a null
     * check.
     */
    void setAPI(API api);

    Observable<CustomerResponse> createCustomerObservable(LinkedHashMap<String, String> params);

    Observable<CheckPromoResponse> checkPromoCodeObservable(LinkedHashMap<String, String> params);

    Observable<Object> skipPromoCodeObservable(LinkedHashMap<String, String> params);

    Observable<Object> createPromoObservable(LinkedHashMap<String, String> params);

    Observable<Object> mergeRequestObservable(LinkedHashMap<String, String> params);

    Observable<Profile> getUserProfileObservable(LinkedHashMap<String, String> params);

    Observable<PhoneConfirmation> checkConfirmationCodeObservable(LinkedHashMap<String, String> params);
}
