package com.telronor.app_s.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

import com.telronor.app_s.R;

/**
 * Shown once above a keyword-search mission's steps: the picture of how to find the app by its
 * search words in the store.
 */
public class SearchDemoVideoView extends AppCompatImageView {

    public SearchDemoVideoView(Context context) {
        super(context);
        setImageResource(R.drawable.search_demo);
        setContentDescription(context.getString(R.string.search_demo));
        setAdjustViewBounds(true);
    }
}
