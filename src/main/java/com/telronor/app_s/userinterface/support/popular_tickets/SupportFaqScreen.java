/*
 * Activity that hosts SupportFaqFragment under a toolbar titled with the popular requests string;
 * callers start it through getIntent.
 */
package com.telronor.app_s.userinterface.support.popular_tickets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.DetailBaseActivity;

public class SupportFaqScreen extends DetailBaseActivity {

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, SupportFaqScreen.class);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.popular_requests));
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {

        // The fragment is added only when there is no saved state, so after recreation the
        // fragment restored by the framework is kept.
        if (savedInstanceState == null) {
            replaceFragment(SupportFaqFragment.newInstance());
        }
    }


}
