package com.telronor.app_s.userinterface.b.loading.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shown while a screen's data loads: a spinner and an optional message.
 */
public class TemplateProgressView extends LinearLayout {

    private final TextView tvMessage;

    public TemplateProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        tvMessage = new TextView(context);
        tvMessage.setGravity(Gravity.CENTER);
        addView(tvMessage);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }
}
