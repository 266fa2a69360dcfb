/*
 * Activity that hosts SupportTicketFragment in the detail base layout under a toolbar title;
 * callers start it through getIntent.
 */
package com.telronor.app_s.userinterface.support.new_ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.DetailBaseActivity;

public class SupportTicketScreen extends DetailBaseActivity {

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, SupportTicketScreen.class);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.popular_requests));
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {

        // The fragment is added only on first creation, so after recreation the fragment restored
        // by the framework is kept.
        if (savedInstanceState == null) {
            replaceFragment(SupportTicketFragment.newInstance());
        }
    }


}
