package com.telronor.app_s.models.repository.customer;

import com.telronor.app_s.models.data.user.PhoneNumberConfirmation;
import com.telronor.app_s.models.data.user.UserProfile;
import com.telronor.app_s.models.responses.CheckBannerResponse;
import com.telronor.app_s.models.responses.UserResponse;
import com.telronor.app_s.networking.API;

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

    Observable<UserResponse> createCustomerObservable(LinkedHashMap<String, String> params);

    Observable<CheckBannerResponse> checkPromoCodeObservable(LinkedHashMap<String, String> params);

    Observable<Object> skipPromoCodeObservable(LinkedHashMap<String, String> params);

    Observable<Object> createPromoObservable(LinkedHashMap<String, String> params);

    Observable<Object> mergeRequestObservable(LinkedHashMap<String, String> params);

    Observable<UserProfile> getUserProfileObservable(LinkedHashMap<String, String> params);

    Observable<PhoneNumberConfirmation> checkConfirmationCodeObservable(LinkedHashMap<String, String> params);

    /**
     * Loads the profile and posts its balance on RxBus as a ProfileBalance, which the toolbar
     * balance views listen for.
     */
    Observable<UserProfile> getProfileBalance(LinkedHashMap<String, String> params);

    Observable<UserProfile> updateProfileBalanceFromPush(LinkedHashMap<String, String> params);

    /**
     * Posts the last balance again on RxBus, so the balance views redraw their text. Nothing is
     * posted before a balance has been loaded.
     */
    void updateBalanceTextFromPush();
}
