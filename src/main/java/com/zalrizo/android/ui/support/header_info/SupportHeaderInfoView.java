/*
 * A LinearLayout that fills itself from the view_support_header_info layout, so it shows the same
 * content whether it is placed in XML or built in code.
 */
package com.zalrizo.android.ui.support.header_info;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zalrizo.android.R;

public class SupportHeaderInfoView extends LinearLayout {

    public SupportHeaderInfoView(Context context) {
        super(context);
        inflate();
    }

    public SupportHeaderInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public SupportHeaderInfoView(Context context, @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * Inflates with this view as the parent and attaches the result, so the layout's children
     * become children of this LinearLayout; every constructor calls it once, after super.
     */
    private void inflate() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_support_header_info, this);
    }

}
