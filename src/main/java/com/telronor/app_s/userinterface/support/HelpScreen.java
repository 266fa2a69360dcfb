package com.telronor.app_s.userinterface.support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.DetailBaseActivity;

/**
 * Hosts SupportFragment, the help hub, under the "support" toolbar title; its intent carries no
 * extras.
 */
public class HelpScreen extends DetailBaseActivity {

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, HelpScreen.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.support));

        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        // Only on first creation; after recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            replaceFragment(SupportFragment.newInstance());
        }
    }
}
