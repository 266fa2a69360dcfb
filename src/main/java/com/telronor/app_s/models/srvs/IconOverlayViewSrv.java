package com.telronor.app_s.models.srvs;

import android.annotation.SuppressLint;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telronor.app_s.R;
import com.telronor.app_s.utils.ImageUtils;
import com.telronor.app_s.utils.Logger;

import java.util.List;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class IconOverlayViewSrv extends Service {

    ImageView ivTask;

    private WindowManager mWindowManager;
    private View mFloatingView;

    private Timer timer = new Timer();

    // Need handler for callbacks to the UI thread
    private final Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    public IconOverlayViewSrv() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.e("onStartCommand");
        // With START_STICKY the system can restart the service with a null intent. The exception
        // that causes is caught here and the service stops.
        try {
            String imageUrl = intent.getStringExtra("image");
            // ivTask is already set because onCreate always runs before onStartCommand.
            ImageUtils.showImageFromUrl(getApplicationContext(), ivTask, imageUrl);
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.e("onBind");
        return null;
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onCreate() {
        super.onCreate();
        // The view is inflated with no parent because it is attached straight to the window
        // manager.
        mFloatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null);
        ivTask = (ImageView) mFloatingView.findViewById(R.id.iv_task);
        //Add the view to the window.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT);

        //Specify the view position
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;


        //Add the view to the window
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(mFloatingView, params);

        mFloatingView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopSelf();
            }
        });

        mFloatingView.findViewById(R.id.iv_task).setOnTouchListener(new View.OnTouchListener() {


            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;
            long startTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startTime = System.currentTimeMillis();

                        initialX = params.x;
                        initialY = params.y;

                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Xdiff, Ydiff and the 300 ms check do not change the layout; a release
                        // only consumes the event.
                        int Xdiff = (int) (initialTouchX - event.getRawX());
                        int Ydiff = (int) (event.getRawY() - initialTouchY);

                        if (System.currentTimeMillis() - startTime < 300) {
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        //Calculate the X and Y coordinates of the view.
                        params.x = initialX + (int) (initialTouchX - event.getRawX());
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);


                        Logger.e("event.getRawX() : " + event.getRawX() + " initialX: " + initialX + " initialTouchX: " + initialTouchX + " params.x: " + params.x);

                        //Update the layout with new X & Y coordinates
                        mWindowManager.updateViewLayout(mFloatingView, params);
                        return true;
                }
                // Other actions are not consumed, so they fall through to the view.
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        Logger.e("onDestroy");
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (mFloatingView != null) {
            // Removing the overlay here keeps the window from outliving the service.
            mWindowManager.removeView(mFloatingView);
        }
    }

    private void startService() {
        // The first run is immediate, then every 3000 ms at a fixed rate.
        timer.scheduleAtFixedRate(new mainTask(), 0, 3000);
    }

    private class mainTask extends TimerTask {
        @Override
        public void run() {
            // A TimerTask runs on the timer's own thread, so work is handed to the main-thread
            // handler.
            toastHandler.sendEmptyMessage(0);

        }
    }

    private void checkOpenedApp() {
        // Without usage-access permission, this query returns nothing useful.
        UsageStatsManager mUsageStatsManager = (UsageStatsManager) getApplication().getSystemService(Context.USAGE_STATS_SERVICE);
        long time = System.currentTimeMillis();
        // We get usage stats for the last 10 seconds
        List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 10000, time);
        // Sort the stats by the last time used
        if (stats != null) {
            SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
            for (UsageStats usageStats : stats) {
                // Keyed by last-used time, so lastKey is the most recent app. Two apps with the
                // same timestamp keep only the later one put.
                mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
            }
            if (mySortedMap != null && !mySortedMap.isEmpty()) {
                Logger.e("mySortedMap: " + mySortedMap.get(mySortedMap.lastKey()).getPackageName());
            }
        }
    }

}
