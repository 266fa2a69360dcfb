/*
 * A LinearLayout that fills itself from the view_banner layout and keeps a reference to the
 * ImageView inside it. Each of the three constructors calls inflate, so instances built in code
 * and instances built from XML get the same content.
 */
package com.telronor.app_s.userinterface.tasks.banners;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telronor.app_s.R;

public class BannerView extends LinearLayout {


    private ImageView ivBanner;






    public BannerView(Context context) {
        super(context);
        inflate();
    }


    public BannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public BannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }


    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout's views as children of this view. That is
        // what lets initView find the image by id.
        inflater.inflate(R.layout.view_banner, this);
        initView();
    }


    private void initView() {

        ivBanner = (ImageView) findViewById(R.id.id_ixeovkmlm6);

    }




}
