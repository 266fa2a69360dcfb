package com.telronor.app_s.userinterface.api_error;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.DetailBaseActivity;
import com.telronor.app_s.userinterface.support.HelpScreen;

/**
 * Shown when the server answers that the user must contact support: the server's localized text
 * and a way into HelpScreen.
 */
public class SupportErrorScreen extends DetailBaseActivity {

    private static final String EXTRA_ERROR_TEXT = "error_text";

    public static Intent getIntent(Context context, String errorTextLocalized) {
        Intent intent = new Intent(context, SupportErrorScreen.class);
        intent.putExtra(EXTRA_ERROR_TEXT, errorTextLocalized);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.support));
        inflateLayout(R.layout.activity_support_error);

        TextView tvErrorText = (TextView) findViewById(R.id.tv_error_text);
        tvErrorText.setText(getIntent().getStringExtra(EXTRA_ERROR_TEXT));
        findViewById(R.id.tv_contact_support).setOnClickListener(v -> {
            startActivity(HelpScreen.getIntent(this));
            finish();
        });
    }
}
