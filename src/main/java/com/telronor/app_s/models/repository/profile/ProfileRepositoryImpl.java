/*
 * Runs the profile requests through the API given to setAPI, subscribing on the io scheduler and
 * delivering results on the Android main thread. The country-code request reuses the profile call
 * and keeps only the country. setAPI must be called before any request method, or the call on the
 * null field throws.
 */
package com.telronor.app_s.models.repository.profile;

import com.telronor.app_s.models.data.user.UserProfile;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.utils.StringUtils;

import java.util.LinkedHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProfileRepositoryImpl implements ProfileRepository {

    /**
     * Replaced on every setAPI call; the request methods read it at call time, so they use
     * whichever API was set last.
     */
    private API api;

    @Override
    public void setAPI(API api) {
        this.api = api;
    }

    @Override
    public Observable<UserProfile> getUserProfile(LinkedHashMap<String, String> params) {
        return api.getUserProfile(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> getUserCountryCode(LinkedHashMap<String, String> params, String defaultCountry) {
        return api.getUserProfile(params)
                .map(new Func1<UserProfile, String>() {
                    @Override
                    public String call(UserProfile profile) {
                        // Uses the caller's default when the profile's country fails
                        // StringUtils.isStringOk, so subscribers get the default in place of a
                        // rejected country.
                        return StringUtils.isStringOk(profile.getCountry()) ? profile.getCountry() : defaultCountry;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> updateUserProfile(LinkedHashMap<String, String> params) {
        return api.updateUserProfile(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
