/*
 * Turns on animation of size changes for a view group that already has a LayoutTransition.
 */
package com.telronor.app_s.utils;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewGroup;

public class CustomAnimationUtils {

    @TargetApi(value = Build.VERSION_CODES.JELLY_BEAN)
    public static void enableTransition(ViewGroup root) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // A null transition means the group was not set to animate layout changes, so nothing
            // is enabled.
            LayoutTransition lt = root.getLayoutTransition();
            if (lt != null)
                lt.enableTransitionType(LayoutTransition.CHANGING);
        }
    }
}
