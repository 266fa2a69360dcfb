/*
 * Hosts SettingsOverlayFragment in a generic container layout; the fragment is created only on
 * first launch.
 */
package com.zalrizo.android.ui.settings.overlay;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zalrizo.android.R;
import com.zalrizo.android.ui.base.BaseActivity;

public class SettingsOverlayActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_container);

        // After recreation the saved state is non-null and the fragment manager restores the
        // existing fragment, so a second copy is not created.
        if (savedInstanceState == null) {
            replaceFragment(SettingsOverlayFragment.newInstance());
        }
    }
}
