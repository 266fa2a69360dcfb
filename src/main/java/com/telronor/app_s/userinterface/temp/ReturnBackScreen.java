/*
 * Shows an activity that closes itself four seconds after it is created; the Handler is bound to
 * the main looper because onCreate runs there.
 */
package com.telronor.app_s.userinterface.temp;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class ReturnBackScreen extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // wait for 4 seconds and finish this screen
        new Handler().postDelayed(this::finish, 4000);
    }

}
