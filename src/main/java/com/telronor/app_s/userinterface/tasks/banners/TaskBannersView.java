/*
 * A LinearLayout that fills itself from the view_task_banners layout and keeps a reference to an
 * inner LinearLayout. Each of the three constructors calls inflate, so instances built in code and
 * instances built from XML get the same content.
 */
package com.telronor.app_s.userinterface.tasks.banners;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.telronor.app_s.R;

public class TaskBannersView extends LinearLayout {

    private LinearLayout llBanners;




    public TaskBannersView(Context context) {
        super(context);
        inflate();
    }


    public TaskBannersView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public TaskBannersView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }


    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as the root, the inflated views become children of this view, so the
        // findViewById call in initView can reach the inner layout.
        inflater.inflate(R.layout.view_task_banners, this);
        initView();
    }


    private void initView() {
        llBanners = (LinearLayout) findViewById(R.id.id_8xamzsezsv);
    }


}
