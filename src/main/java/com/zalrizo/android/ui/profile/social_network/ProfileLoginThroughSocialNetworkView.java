/*
 * A view holding three buttons that are bound by id from its layout at construction, with an
 * onClick handler keyed on the view id.
 */
package com.zalrizo.android.ui.profile.social_network;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalrizo.android.R;

public class ProfileLoginThroughSocialNetworkView extends LinearLayout implements View.OnClickListener {

    private Button btnFb;
    private Button btnGp;
    private Button btnVk;

    public ProfileLoginThroughSocialNetworkView(Context context) {
        super(context);
        inflate();
    }

    public ProfileLoginThroughSocialNetworkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public ProfileLoginThroughSocialNetworkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * Inflating into this must come before initView, which looks the buttons up among the children
     * this call adds.
     */
    private void inflate() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_profile_login_through_social_network, this);
        initView();
    }

    /**
     * Each button is looked up once here; a layout missing one of these ids leaves that field
     * null.
     */
    private void initView() {
        btnFb = (Button) findViewById(R.id.btn_fb);
        btnGp = (Button) findViewById(R.id.btn_gp);
        btnVk = (Button) findViewById(R.id.btn_vk);
    }

    @Override
    public void onClick(View view) {
        // Every id reaches the default branch, which returns without doing anything.
        switch (view.getId()) {
            default:
                return;
        }
    }
}
