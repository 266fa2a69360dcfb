package com.telronor.app_s;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * A text toast with its view, as the platform makes it for the app's target SDK (Robolectric's has none).
 * Declared for every run in robolectric.properties.
 */
@Implements(Toast.class)
public class ToastWithView extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        LinearLayout view = new LinearLayout(context);
        TextView message = new TextView(context);
        message.setId(android.R.id.message);
        message.setText(text);
        view.addView(message);
        toast.setView(view);
        return toast;
    }
}
