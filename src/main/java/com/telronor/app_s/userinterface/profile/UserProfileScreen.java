package com.telronor.app_s.userinterface.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.DetailBaseActivity;

/**
 * The profile screen: hosts ProfileFragment.
 */
public class UserProfileScreen extends DetailBaseActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, UserProfileScreen.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.profile));
        if (savedInstanceState == null) {
            replaceFragment(ProfileFragment.newInstance());
        }
    }
}
