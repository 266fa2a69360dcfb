/*
 * Hosts the my-requests list. getIntent builds an intent with no extras, and onCreate sets the
 * toolbar title and adds a MyRequestsFragment.
 */
package com.telronor.app_s.userinterface.support.my_requests;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.DetailBaseActivity;

public class MyRequestsScreen extends DetailBaseActivity {

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, MyRequestsScreen.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.my_requests));

        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        // The fragment is added only on first creation, not when the activity is restored from
        // saved state.
        if (savedInstanceState == null) {
            replaceFragment(MyRequestsFragment.newInstance());
        }
    }
}
