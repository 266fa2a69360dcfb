package com.telronor.app_s.userinterface.b;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started on a cleared task after a fatal error: it finishes at once, which closes the app.
 */
public class BaseCloseAppScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
