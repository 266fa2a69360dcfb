package com.telronor.app_s.userinterface.my_network.faq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.DetailBaseActivity;

/**
 * Hosts the partner FAQ (MyNetworkFaqFragment) under the base detail toolbar.
 */
public class MyNetworkingFaqScreen extends DetailBaseActivity {

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, MyNetworkingFaqScreen.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.faq));

        // After recreation the restored fragment is already in place.
        if (savedInstanceState == null) {
            replaceFragment(MyNetworkFaqFragment.newInstance());
        }
    }
}
