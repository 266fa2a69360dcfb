/*
 * Shows a short toast whose default view is restyled in place: the background becomes the blue
 * toast drawable and the system message TextView turns white.
 */
package com.telronor.app_s.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telronor.app_s.R;

public class ToastUtils {
    public static void showBlueToast(Context context, String toastText) {
        Toast toast = Toast.makeText(context, toastText, Toast.LENGTH_SHORT);
        View view = toast.getView();
        view.setBackgroundResource(R.drawable.bg_blue_toast);
        TextView text = view.findViewById(android.R.id.message);
        text.setTextColor(Color.WHITE);
        toast.show();
    }
}
