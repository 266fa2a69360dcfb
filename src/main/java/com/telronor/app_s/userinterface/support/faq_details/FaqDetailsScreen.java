/*
 * Shows the details of one FAQ entry. getIntent packs a HelpItem under the "data" extra, and
 * onCreate sets the toolbar title and then, on a fresh start only, reads that extra back and
 * displays it in a FaqDetailsFragment.
 */
package com.telronor.app_s.userinterface.support.faq_details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.help.HelpItem;
import com.telronor.app_s.userinterface.b.DetailBaseActivity;

public class FaqDetailsScreen extends DetailBaseActivity {

    public static Intent getIntent(Context context, HelpItem item) {
        Intent intent = new Intent(context, FaqDetailsScreen.class);
        // The "data" key must match the one initView reads with getSerializableExtra.
        intent.putExtra("data", item);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.faq));

        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        // A restored activity skips this, so the fragment is added only on first creation.
        if (savedInstanceState == null) {
            HelpItem helpItem = (HelpItem) getIntent().getSerializableExtra("data");
            replaceFragment(FaqDetailsFragment.newInstance(helpItem));
        }
    }
}
