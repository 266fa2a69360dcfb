/*
 * Activity that hosts the overlay settings fragment inside a generic container layout.
 */
package com.telronor.app_s.userinterface.settings.overlay;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.BaseActivity;

public class SettingsOverlayScreen extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_container);

        // Only a fresh start adds the fragment; after recreation the system restores the existing
        // one, and adding again would swap it for a new instance.
        if (savedInstanceState == null) {
            replaceFragment(SettingsOverlayFragment.newInstance());
        }
    }
}
