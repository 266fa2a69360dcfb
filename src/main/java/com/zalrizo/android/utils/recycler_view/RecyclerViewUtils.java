/*
 * Creates fresh RecyclerView layout params that fill the parent's width and wrap the content's
 * height.
 */
package com.zalrizo.android.utils.recycler_view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class RecyclerViewUtils {
    public static RecyclerView.LayoutParams getRecyclerViewParams() {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return params;

    }
}
