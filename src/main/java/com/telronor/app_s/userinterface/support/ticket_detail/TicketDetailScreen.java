/*
 * Hosts TicketDetailFragment under a support toolbar title and passes it the ticket taken from the
 * launch intent's "ticket" extra. The overload without a ticket leaves the extra out, so the
 * fragment starts with no ticket and the first message sent creates one.
 */
package com.telronor.app_s.userinterface.support.ticket_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.supporting.SupportingOrder;
import com.telronor.app_s.userinterface.b.DetailBaseActivity;

public class TicketDetailScreen extends DetailBaseActivity {

    private SupportingOrder ticket;

    public static Intent getIntent(Context context, SupportingOrder ticket) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ticket", ticket);
        Intent intent = new Intent(context, TicketDetailScreen.class);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, TicketDetailScreen.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.support));
        handleIntent(getIntent());
        initView(savedInstanceState);
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            ticket = intent.getExtras().getParcelable("ticket");
        }
    }

    private void initView(Bundle savedInstanceState) {
        // On recreation the framework restores the existing fragment, so a new one is added only
        // on first creation and never stacked on top of the restored one.
        if (savedInstanceState == null) {
            replaceFragment(TicketDetailFragment.newInstance(ticket));
        }
    }
}
