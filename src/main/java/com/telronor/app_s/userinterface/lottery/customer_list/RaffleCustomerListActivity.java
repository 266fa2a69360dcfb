package com.telronor.app_s.userinterface.lottery.customer_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telronor.app_s.R;
import com.telronor.app_s.userinterface.b.DetailBaseActivity;

/**
 * All participants of one lottery, opened from the lottery detail page.
 */
public class RaffleCustomerListActivity extends DetailBaseActivity {

    public static Intent getIntent(Context context, String lotteryId) {
        Intent intent = new Intent(context, RaffleCustomerListActivity.class);
        intent.putExtra("lotteryId", lotteryId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.lottery_participants));

        inflateLayout(R.layout.activity_lottery_customer_list);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container,
                            RaffleCustomerListFragment.newInstance(getIntent().getStringExtra("lotteryId")))
                    .commit();
        }
    }
}
