package com.telronor.app_s.userinterface.more.entertainment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.DetailBaseActivity;

/**
 * The entertainment screen: hosts EntertainmentFragment.
 */
public class EntertainmentScreen extends DetailBaseActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, EntertainmentScreen.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.entertainment));
        if (savedInstanceState == null) {
            replaceFragment(new EntertainmentFragment());
        }
    }
}
