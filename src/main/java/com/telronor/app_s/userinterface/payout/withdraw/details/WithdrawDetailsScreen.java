/*
 * Activity that hosts WithdrawDetailsFragment for the WithdrawTicketParent passed in its intent
 * under the key data, which getIntent puts there.
 */
package com.telronor.app_s.userinterface.payout.withdraw.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telronor.app_s.models.data.withdraw.WithdrawTicketParent;
import com.telronor.app_s.userinterface.b.DetailBaseActivity;

public class WithdrawDetailsScreen extends DetailBaseActivity {

    public static Intent getIntent(Context context, WithdrawTicketParent object) {
        Intent intent = new Intent(context, WithdrawDetailsScreen.class);
        intent.putExtra("data", object);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        // The fragment is added only on a fresh start; after recreation the saved state is
        // non-null and the fragment manager restores the existing fragment, so it is not added
        // twice.
        if (savedInstanceState == null) {
            WithdrawTicketParent data =
                    (WithdrawTicketParent) getIntent().getSerializableExtra("data");
            replaceFragment(WithdrawDetailsFragment.newInstance(data));
        }
    }
}
