/*
 * Turns each customer call on the API into an Observable for the caller to subscribe to, and adds
 * logic only to the balance calls. getProfileBalance and updateProfileBalanceFromPush make the
 * same profile request as getUserProfileObservable, but pass each profile through publishBalance.
 * publishBalance posts the balance on RxBus and keeps it in lastProfileBalance.
 * updateBalanceTextFromPush posts that kept value again without making a request. setAPI must run
 * before any other call.
 */
package com.telronor.app_s.models.repository.customer;

import com.telronor.app_s.models.data.profile_balance.ProfileBalance;
import com.telronor.app_s.models.data.user.PhoneNumberConfirmation;
import com.telronor.app_s.models.data.user.UserProfile;
import com.telronor.app_s.models.responses.CheckBannerResponse;
import com.telronor.app_s.models.responses.UserResponse;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.utils.RxBus;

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

    /**
     * The balance posted last, kept for updateBalanceTextFromPush.
     */
    private volatile ProfileBalance lastProfileBalance;

    /**
     * Each method reads api when it is called, so a new API applies only to Observables built
     * after this call; Observables already returned keep the old API's request.
     */
    @Override
    public void setAPI(API api) {
        this.api = api;
    }

    @Override
    public Observable<UserResponse> createCustomerObservable(LinkedHashMap<String, String> params) {
        // subscribeOn chooses the thread that does the network work, and observeOn moves only the
        // delivery back to the main thread.
        return api.createCustomer(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<CheckBannerResponse> checkPromoCodeObservable(LinkedHashMap<String, String> params) {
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
    public Observable<UserProfile> getUserProfileObservable(LinkedHashMap<String, String> params) {
        return api.getUserProfile(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PhoneNumberConfirmation> checkConfirmationCodeObservable(LinkedHashMap<String, String> params) {
        return api.confirmPhone(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * doOnNext sits before observeOn, so publishBalance runs on the thread the request emits on,
     * not on the main thread. It runs once for each profile in each subscription.
     */
    @Override
    public Observable<UserProfile> getProfileBalance(LinkedHashMap<String, String> params) {
        return api.getUserProfile(params)
                .doOnNext(profile -> publishBalance(profile))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This is the same chain as getProfileBalance, so a refresh triggered by a push also posts the
     * new balance and replaces the stored one.
     */
    @Override
    public Observable<UserProfile> updateProfileBalanceFromPush(LinkedHashMap<String, String> params) {
        return api.getUserProfile(params)
                .doOnNext(profile -> publishBalance(profile))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void updateBalanceTextFromPush() {
        // Once lastProfileBalance is set it never goes back to null, because publishBalance always
        // stores a newly built object, so the second read below cannot be null either.
        if (lastProfileBalance != null) {
            RxBus.getInstance().publish(lastProfileBalance);
        }
    }

    /**
     * The balance is stored before it is posted, so a listener that calls
     * updateBalanceTextFromPush while handling this post sends the same object again. volatile
     * lets a read on the main thread see this write, which is made on the request thread.
     */
    private void publishBalance(UserProfile profile) {
        lastProfileBalance = new ProfileBalance(profile.getBalance());
        RxBus.getInstance().publish(lastProfileBalance);
    }
}
