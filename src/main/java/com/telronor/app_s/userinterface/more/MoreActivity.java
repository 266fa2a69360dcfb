/*
 * Screen for tab position 3. It reuses MenuNewActivity's layout and bottom bar, sets the toolbar
 * title to the menu string, and hosts a MoreFragment.
 */
package com.telronor.app_s.userinterface.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.menu_new.MenuNewActivity;

public class MoreActivity extends MenuNewActivity {

    public static Intent getIntent(Context context) {
        final Intent intent = new Intent(context, MoreActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showToolbarTitle(getString(R.string.menu));
        initView(savedInstanceState);
        setCurrentItem(3);
    }

    private void initView(Bundle savedInstanceState) {
        // The fragment is added only on a fresh start; after recreation, Android restores the
        // existing fragment.
        if (savedInstanceState == null) {
            replaceFragment(MoreFragment.newInstance());
        }
    }

}
