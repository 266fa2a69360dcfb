/*
 * Converts a dimension resource to pixels by truncating, unlike getDimensionPixelSize, which
 * rounds.
 */
package com.telronor.app_s.utils;

import android.content.Context;

public class DimensUtils {

    public static int getDimens(Context context, int id) {
        return context.getResources().getDimensionPixelOffset(id);
    }
}
