/*
 * Shows how the user signed in, chosen from the social ids on a Profile. Construction only
 * inflates the layout. The child views are looked up on every initInfo call, and visibility is
 * reset first, so a repeated call with another profile starts from the same state.
 */
package com.zalrizo.android.ui.profile.login_info;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrizo.android.R;
import com.zalrizo.android.data.models.profile.Profile;
import com.zalrizo.android.utils.StringUtils;

public class ProfileLoginInfoView extends LinearLayout {

    public ProfileLoginInfoView(Context context) {
        super(context);
        inflate();
    }

    public ProfileLoginInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public ProfileLoginInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_profile_login_info, this);
    }

    public void initInfo(Profile profile) {
        TextView tvInfo = (TextView) findViewById(R.id.tv_login_info);
        LinearLayout llInfo = (LinearLayout) findViewById(R.id.ll_login_info);

        tvInfo.setVisibility(VISIBLE);
        llInfo.setVisibility(GONE);

        // Ids are checked in the order fb, vk, gp, and the first non-empty one after
        // StringUtils.replaceNull wins. For example, with an empty fb id and a vk id set, the vk
        // message shows.
        if (!StringUtils.replaceNull(profile.getFbId()).isEmpty()) {
            tvInfo.setText(getContext().getString(R.string.logged_by_fb));
        } else if (!StringUtils.replaceNull(profile.getVkId()).isEmpty()) {
            tvInfo.setText(getContext().getString(R.string.logged_by_vk));
        } else if (!StringUtils.replaceNull(profile.getGpId()).isEmpty()) {
            tvInfo.setText(getContext().getString(R.string.logged_by_gp));

        } else {
            tvInfo.setVisibility(GONE);
            llInfo.setVisibility(VISIBLE);
        }
    }
}
