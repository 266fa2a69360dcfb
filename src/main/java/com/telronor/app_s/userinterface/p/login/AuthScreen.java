/*
 * Activity that hosts LoginFragmentNew in the shared container layout, adding it only on a fresh
 * start so that a recreated activity keeps its restored fragment.
 */
package com.telronor.app_s.userinterface.p.login;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.BaseActivity;

/**
 * Экран с авторизацией
 */

public class AuthScreen extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_container);

        if (savedInstanceState == null) {
            replaceFragment(LoginFragmentNew.newInstance());
        }
    }

}
