package com.telronor.app_s.userinterface.payout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.menu_new.MenuNewActivity;

/**
 * Withdraw tab: hosts the payout fragment with its withdraw and history pages.
 */
public class WithdrawScreen extends MenuNewActivity {

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, WithdrawScreen.class);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showToolbarTitle(getString(R.string.withdraw));

        initView(savedInstanceState);

        // 1 is the position of the withdraw tab in the bottom bar.
        setCurrentItem(1);
    }

    private void initView(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            replaceFragment(PayoutFragment.newInstance());
        }
    }

}
