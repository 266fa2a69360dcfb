/*
 * Shows how the user signed in. If the profile carries a non-empty Google id, a single text line
 * says so; otherwise the text line is hidden and a separate container is shown instead. Every
 * constructor inflates the layout, but the two child views are looked up on each initInfo call
 * rather than cached.
 */
package com.telronor.app_s.userinterface.profile.login_info;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.user.UserProfile;
import com.telronor.app_s.utils.StringUtils;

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
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_profile_login_info, this);
    }

    public void initInfo(UserProfile profile) {
        TextView tvInfo = findViewById(R.id.id_zxtddq8hxt);
        LinearLayout llInfo = findViewById(R.id.id_t32zclz0h3);
        // Both views are reset to the default state first, so a repeated call with a different
        // profile doesn't keep the previous visibility.
        tvInfo.setVisibility(View.VISIBLE);
        llInfo.setVisibility(View.GONE);
        
        // An id that is empty after replaceNull takes the else branch and shows the container
        // instead of the text.
        if (!StringUtils.replaceNull(profile.getGpId()).isEmpty()) {
            tvInfo.setText(getContext().getString(R.string.logged_in_with_google));
        } else {
            tvInfo.setVisibility(View.GONE);
            llInfo.setVisibility(View.VISIBLE);
        }
    }
}
