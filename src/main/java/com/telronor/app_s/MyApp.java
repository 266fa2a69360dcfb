package com.telronor.app_s;

import android.app.Application;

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
    }
}
