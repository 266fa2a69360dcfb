/*
 * Custom linear layout that inflates a sign-in-through-social-network layout into itself and keeps
 * references to its three buttons. Every constructor runs the same inflate step, which attaches
 * the layout's children to this view before initView looks them up. The class implements
 * View.OnClickListener with an empty onClick body.
 */
package com.telronor.app_s.userinterface.profile.social_network;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telronor.app_s.R;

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

    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_profile_login_through_social_network, this);
        initView();
    }

    /**
     * The lookups succeed only after the layout has been inflated into this view, which is why
     * inflate calls this rather than the constructors.
     */
    private void initView() {
        btnFb = findViewById(R.id.id_fdfqoi597h);
        btnGp = findViewById(R.id.id_swcs6l3f9u);
        btnVk = findViewById(R.id.id_hoga0iof5r);
    }

    @Override
    public void onClick(View view) {

    }


}
