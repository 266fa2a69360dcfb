/*
 * Hosts the partner program inside the shared menu activity. It sets the toolbar title, adds the
 * partner fragment on a fresh start and calls setCurrentItem(2).
 */
package com.telronor.app_s.userinterface.my_network;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.menu_new.MenuNewActivity;

/**
 * Контейнер для экрана Партнёрской программы
 */

public class NetworkingMyScreen extends MenuNewActivity {

    /**
     * Explicit intent with no extras; the screen takes no arguments.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, NetworkingMyScreen.class);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showToolbarTitle(getString(R.string.affiliate));

        initView(savedInstanceState);

        setCurrentItem(2);
    }

    private void initView(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // created only on a fresh start and the restored one keeps its state.
        if (savedInstanceState == null) {
            replaceFragment(MyNetworkFragment.newInstance());
        }
    }

}
