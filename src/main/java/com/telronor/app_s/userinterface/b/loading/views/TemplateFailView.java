package com.telronor.app_s.userinterface.b.loading.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.app_s.R;

/**
 * Shown when a screen's data failed to load: the error and a button to try again.
 */
public class TemplateFailView extends LinearLayout {

    public interface OnTryAgainClickListener {
        void onTryAgainClick();
    }

    private final TextView tvMessage;
    private OnTryAgainClickListener onTryAgainClickListener;

    public TemplateFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        tvMessage = new TextView(context);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setText(R.string.error_loading_data);
        addView(tvMessage);
        Button btnTryAgain = new Button(context);
        btnTryAgain.setText(R.string.try_again);
        btnTryAgain.setOnClickListener(v -> {
            if (onTryAgainClickListener != null) {
                onTryAgainClickListener.onTryAgainClick();
            }
        });
        addView(btnTryAgain);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setOnTryAgainClickListener(OnTryAgainClickListener listener) {
        this.onTryAgainClickListener = listener;
    }
}
