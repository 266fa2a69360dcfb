package com.telronor.app_s.models.srvs.check;

import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.models.preferences.PreferencesImpl;

import java.util.List;

/**
 * Times the session of the app that a multi-day mission asks the user to run: the open time is
 * kept when the mission's app is started ("task" extra, or the last opened app), and once another
 * app is in front the session is closed in the preferences and the service stops.
 */
public class CheckService extends Service {

    private static final long CHECK_INTERVAL_MS = 5000;

    private final Handler handler = new Handler();
    private Mission task;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            String foreground = getForegroundPackage();
            if (foreground != null && !foreground.equals(task.getPackageName())) {
                new PreferencesImpl(CheckService.this).checkAllApplicationSessionTime();
                stopSelf();
            } else {
                handler.postDelayed(this, CHECK_INTERVAL_MS);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Preferences preferences = new PreferencesImpl(this);
        task = intent == null ? null : (Mission) intent.getSerializableExtra("task");
        if (task != null) {
            preferences.setApplicationOpenTime(task.getPackageName());
        } else {
            task = preferences.getLastOpenedApp();
        }
        if (task == null) {
            stopSelf();
        } else {
            handler.removeCallbacks(check);
            handler.postDelayed(check, CHECK_INTERVAL_MS);
        }
        return START_NOT_STICKY;
    }

    /**
     * The app used last in the past minute, or null when usage access gives nothing.
     */
    private String getForegroundPackage() {
        UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 60000, now);
        UsageStats last = null;
        if (stats != null) {
            for (UsageStats usageStats : stats) {
                if (last == null || usageStats.getLastTimeUsed() > last.getLastTimeUsed()) {
                    last = usageStats;
                }
            }
        }
        return last == null ? null : last.getPackageName();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }
}
