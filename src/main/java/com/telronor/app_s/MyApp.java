package com.telronor.app_s;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

/**
 * The application: gives the rest of the code its context.
 */
public class MyApp extends Application {

    private static MyApp instance;

    /**
     * Set while the install notice is being sent to the server, so that the missions screen
     * waits longer before it reloads.
     */
    public static boolean isNoticeInstallRun = false;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The app reports its events and server errors to AppMetrica, which must be activated first.
        YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder(getString(R.string.metrica_api_key)).build());
    }
}
