/*
 * Makes one shared TokenKeeper on first use. Every get, set or delete goes through a new
 * PreferencesImpl built from the application context, so no token is held in memory here.
 */
package com.telronor.app_s.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telronor.app_s.MyApp;
import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.models.preferences.PreferencesImpl;

public class TokenKeeper {

    private static TokenKeeper instance;

    private TokenKeeper(){}

    public static TokenKeeper getInstance() {
        if (instance == null) {
            instance = new TokenKeeper();
        }
        return instance;
    }

    /**
     * MyApp.getInstance() must return non-null before any token call, or the chained
     * getApplicationContext() throws NullPointerException.
     */
    private Preferences getPreferences() {
        return new PreferencesImpl(MyApp.getInstance().getApplicationContext());
    }

    public void deleteToken() {
        getPreferences().deleteToken();
    }

    @Nullable
    public String getToken() {
        return getPreferences().getToken();
    }

    public void setToken(@NonNull String token) {
        getPreferences().setToken(token);
    }
}
