package com.zalrizo.android.utils;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

public class CustomColorUtils {

    /**
     * ContextCompat resolves the color resource on every API level.
     */
    public static int getColor(Context context, @ColorRes int resource){
        return ContextCompat.getColor(context, resource);
    }
}
