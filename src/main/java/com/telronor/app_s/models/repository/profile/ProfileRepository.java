/*
 * Contract for reading and updating the user profile as Observables. setAPI supplies the API the
 * requests go through, and each request takes its parameters as an ordered map.
 */
package com.telronor.app_s.models.repository.profile;

import com.telronor.app_s.models.data.user.UserProfile;
import com.telronor.app_s.networking.API;

import java.util.LinkedHashMap;

import rx.Observable;

public interface ProfileRepository {

    void setAPI(API api);

    Observable<UserProfile> getUserProfile(LinkedHashMap<String, String> params);

    Observable<String> getUserCountryCode(LinkedHashMap<String, String> params, String defaultCountry);

    Observable<Object> updateUserProfile(LinkedHashMap<String, String> params);
}
