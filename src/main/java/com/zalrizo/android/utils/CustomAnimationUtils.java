package com.zalrizo.android.utils;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewGroup;

public class CustomAnimationUtils {

    /**
     * Does nothing unless the group already has a LayoutTransition. Without one, changes in size
     * and position are not animated.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void enableTransition(ViewGroup v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final LayoutTransition transition = v.getLayoutTransition();

            // animate layout changes that are not caused by views appearing or disappearing
            if (transition != null) {
                transition.enableTransitionType(LayoutTransition.CHANGING);
            }
        }
    }
}
