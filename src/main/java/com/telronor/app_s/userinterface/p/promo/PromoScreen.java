/*
 * An activity that hosts PromoFragment in the template container layout. The fragment is added
 * only on first creation, because on recreation Android restores the fragment already attached.
 */
package com.telronor.app_s.userinterface.p.promo;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.BaseActivity;

public class PromoScreen extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_container);
        if (savedInstanceState == null) {
            replaceFragment(PromoFragment.newInstance());
        }
    }
}
