/*
 * Shows a draggable countdown overlay above other apps while a session runs. onCreate inflates the
 * overlay and adds it to the window manager. Each onStartCommand restarts the countdown with the
 * requested length, filling a progress ring in milliseconds. When the countdown ends, the number
 * is swapped for a return button that opens ReturnBackActivity. The close icon stops the service,
 * and onDestroy cancels the timer and removes the overlay.
 */
package com.zalrizo.android.data.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrizo.android.R;
import com.zalrizo.android.ui.temp.ReturnBackActivity;

public class FloatingTimerViewService extends Service implements View.OnClickListener {

    /**
     * Set in onCreate, which Android runs before onStartCommand, so the timer code can use these
     * views directly.
     */
    TextView tvTimer;
    TextView tvBack;
    ProgressBar mProgress;
    private WindowManager mWindowManager;
    private View mFloatingView;
    private CountDownTimer mTimer;

    public FloatingTimerViewService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The default of 10 also covers a restart after the process was killed, because
        // START_STICKY then delivers a null intent.
        int sessionTime = intent != null ? intent.getIntExtra("session_time", 10) : 10;
        // One second is added because the seconds shown are truncated: with 10 the timer runs
        // 11000 ms and displays 10 down to 0, rather than 9 down to 0.
        ++sessionTime;
        // The maximum must be in milliseconds to match onTick, which sets progress to max minus
        // the milliseconds left.
        mProgress.setMax(sessionTime * 1000);
        startTimer(sessionTime);

        return START_STICKY;
    }

    private void startTimer(int time) {

        // Cancelling first keeps a repeated start from leaving two timers writing to the same
        // views.
        if (mTimer != null) {
            mTimer.cancel();
        }
        tvTimer.setVisibility(View.VISIBLE);
        tvBack.setVisibility(View.GONE);
        // A 10 ms tick makes the progress ring advance smoothly rather than in one-second steps.
        mTimer = new CountDownTimer(time * 1000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                int currentTime = (int) (millisUntilFinished / 1000);
                tvTimer.setText(String.valueOf(currentTime));
                // This is the elapsed time: with max 11000 and 4000 ms left, progress is 7000.
                mProgress.setProgress(mProgress.getMax() - (int) millisUntilFinished);
            }

            @Override
            public void onFinish() {
                tvTimer.setVisibility(View.GONE);
                tvBack.setVisibility(View.VISIBLE);
                // The last tick can land before zero, so the ring is filled explicitly.
                mProgress.setProgress(mProgress.getMax());
            }
        }.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound, so there is no binder to return.
        return null;
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onCreate() {
        super.onCreate();

        mFloatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_timer, null);
        tvTimer = (TextView) mFloatingView.findViewById(R.id.tv_timer);
        tvBack = (TextView) mFloatingView.findViewById(R.id.tv_return);
        mProgress = (ProgressBar) mFloatingView.findViewById(R.id.pb_circle);
        tvBack.setOnClickListener(this);

        // TYPE_PHONE draws the view over other apps, which needs the app to hold permission to
        // draw overlays. FLAG_NOT_FOCUSABLE keeps key input with the app underneath.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        //Specify the view position
        params.gravity = Gravity.TOP | Gravity.RIGHT;


        //Add the view to the window
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(mFloatingView, params);

        mFloatingView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // stopSelf leads to onDestroy, which removes the overlay.
                stopSelf();
            }
        });

        mFloatingView.findViewById(R.id.rl_timer).setOnTouchListener(new View.OnTouchListener() {


            // Window position and raw touch point captured at ACTION_DOWN; each move is measured
            // from these.
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;
            long startTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true claims the gesture, so the following MOVE events reach this
                    // listener.
                    case MotionEvent.ACTION_DOWN:
                        startTime = System.currentTimeMillis();

                        initialX = params.x;
                        initialY = params.y;

                        // Raw screen coordinates are needed because the view itself moves with the
                        // window, which would shift view-relative ones.
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;
                    // With RIGHT gravity, x is the distance from the right edge, so x is computed
                    // as start minus finger movement: dragging right by 50 px lowers x by 50 and
                    // moves the view right.
                    case MotionEvent.ACTION_MOVE:
                        //Calculate the X and Y coordinates of the view.
                        params.x = initialX + (int) (initialTouchX - event.getRawX());
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);

                        //Update the layout with new X & Y coordinates
                        mWindowManager.updateViewLayout(mFloatingView, params);
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so no tick touches views after they leave the window.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mFloatingView != null) {
            mWindowManager.removeView(mFloatingView);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_return:
                Intent intent = new Intent(getBaseContext(), ReturnBackActivity.class);
                // An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }
}
