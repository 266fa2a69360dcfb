/*
 * Resolves a color resource id to an ARGB int through ContextCompat, which handles older API
 * levels.
 */
package com.telronor.app_s.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class CustomColorUtils {

    public static int getColor(Context context, int res) {
        return ContextCompat.getColor(context, res);
    }
}
