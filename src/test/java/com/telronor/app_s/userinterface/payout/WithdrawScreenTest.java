package com.telronor.app_s.userinterface.payout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.TestSupport;
import com.telronor.app_s.models.data.autocompletion.AutocompleteBase;
import com.telronor.app_s.userinterface.payout.history.HistoryFragment;
import com.telronor.app_s.userinterface.payout.ticket.available.CustomerPayoutTicketDialog;
import com.telronor.app_s.userinterface.payout.withdraw.WithdrawFragment;
import com.telronor.app_s.userinterface.payout.withdraw.details.WithdrawDetailsScreen;
import com.telronor.app_s.userinterface.profile.UserProfileScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.BackendServer;
import stub.server.State;

/** The withdraw tab against the backend stand-in: methods by country, payout requests, history. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawScreenTest {

    private BackendServer server;
    private State.Customer customer;

    @After
    public void closeWindows() {
        TestSupport.closeWindows();
    }

    @Before
    public void setUp() {
        customer = TestSupport.customer();
        server = BackendServer.start();
        customer.country = "RU";
        customer.balance = 3000;
    }

    @Test
    public void listsMethodsOfUserCountryPopularFirst() {
        FragmentActivity activity = open();
        RecyclerView top = recycler(withdrawFragment(activity));
        TestSupport.await(() -> top.getChildCount() == 2);

        // First the popular strip, then every method group of the user's country (none of another).
        RecyclerView strip = top.getChildAt(0).findViewById(R.id.recycler_view);
        TestSupport.await(() -> strip.getChildCount() == 2);
        assertEquals("Mobile phone 50 RUB", name(strip.getChildAt(0)));
        assertEquals("PayPal 5 USD", name(strip.getChildAt(1)));
        RecyclerView groups = top.getChildAt(1).findViewById(R.id.recycler_view);
        TestSupport.await(() -> groups.getChildCount() == 3);
        assertEquals("Mobile phone", name(groups.getChildAt(0)));
        assertEquals("QIWI", name(groups.getChildAt(1)));
        assertEquals("PayPal", name(groups.getChildAt(2)));
        assertEquals("RU", server.calls("get/payout_ticket_method_item_list").get(0).get("country"));

        // A group opens its options, cheapest first.
        groups.getChildAt(0).findViewById(R.id.vg_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Also after the system has rebuilt the screen.
        FragmentActivity details = Robolectric.buildActivity(WithdrawDetailsScreen.class, intent).setup().recreate().get();
        RecyclerView grid = details.findViewById(R.id.recycler_view);
        TestSupport.await(() -> grid.getChildCount() == 2);
        assertTrue(price(grid.getChildAt(0)).startsWith("50"));
        assertTrue(price(grid.getChildAt(1)).startsWith("100"));
    }

    @Test
    public void phonePayoutSucceedsAndShowsInHistory() {
        FragmentActivity activity = open();
        CustomerPayoutTicketDialog dialog = openPopular(activity, 0);
        ((EditText) dialog.getDialog().findViewById(R.id.et)).setText("+79001234567");
        dialog.getDialog().findViewById(R.id.tv_payout).performClick();

        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.payout_request_accepted), ShadowToast.getTextOfLatestToast());
        assertEquals(2500, customer.balance);
        assertEquals("+79001234567", server.calls("create/customerPayoutTicketRequest").get(0).get("destinationPhone"));

        // Coming back to the tab shows the request in the history page.
        FragmentActivity again = open();
        HistoryFragment history = (HistoryFragment) page(again, 1);
        RecyclerView rv = recycler(history);
        TestSupport.await(() -> rv.getAdapter().getItemCount() == 1);
        TestSupport.await(() -> rv.getChildCount() == 1);
        View row = rv.getChildAt(0);
        assertEquals("+79001234567", ((TextView) row.findViewById(R.id.tv_destination)).getText().toString());
        assertEquals("Mobile phone 50 RUB", name(row));

        // The next request offers the number entered before.
        AutoCompleteTextView et = (AutoCompleteTextView) openPopular(again, 0).getDialog().findViewById(R.id.et);
        assertEquals(1, et.getAdapter().getCount());
        assertEquals("+79001234567", ((AutocompleteBase) et.getAdapter().getItem(0)).getAutocompleteValue());
    }

    @Test
    public void emptyDestinationShowsFieldErrorAndSendsNothing() {
        FragmentActivity activity = open();
        CustomerPayoutTicketDialog dialog = openPopular(activity, 0);
        dialog.getDialog().findViewById(R.id.tv_payout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TextInputLayout til = dialog.getDialog().findViewById(R.id.til);
        assertEquals(activity.getString(R.string.notice_fill_field), String.valueOf(til.getError()));
        assertTrue(server.calls("create/customerPayoutTicketRequest").isEmpty());
        assertEquals(3000, customer.balance);
    }

    @Test
    public void methodAboveLevelShowsLevelDialog() {
        FragmentActivity activity = open();
        CustomerPayoutTicketDialog dialog = openPopular(activity, 1);
        ((EditText) dialog.getDialog().findViewById(R.id.et)).setText("me@example.com");
        dialog.getDialog().findViewById(R.id.tv_payout).performClick();

        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != dialog.getDialog());
        AlertDialog levelDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = levelDialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("level 3"));
        assertEquals(3000, customer.balance);

        levelDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserProfileScreen.class.getName(), next.getComponent().getClassName());
    }

    private static String price(View cell) {
        return ((TextView) cell.findViewById(R.id.tv_price)).getText().toString();
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    /** The withdraw tab, once its methods are shown. */
    private FragmentActivity open() {
        FragmentActivity activity = Robolectric.buildActivity(WithdrawScreen.class).setup().get();
        WithdrawFragment f = withdrawFragment(activity);
        TestSupport.await(() -> recycler(f).getAdapter() != null && recycler(f).getAdapter().getItemCount() == 2);
        return activity;
    }

    private static Fragment page(FragmentActivity activity, int index) {
        TestSupport.await(() -> payoutFragment(activity) != null
                && payoutFragment(activity).getChildFragmentManager().getFragments().size() == 2);
        return payoutFragment(activity).getChildFragmentManager().getFragments().get(index);
    }

    private static Fragment payoutFragment(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PayoutFragment) {
                return f;
            }
        }
        return null;
    }

    private static WithdrawFragment withdrawFragment(FragmentActivity activity) {
        return (WithdrawFragment) page(activity, 0);
    }

    private static RecyclerView recycler(Fragment f) {
        return f.getView().findViewById(R.id.recycler_view);
    }

    /** Taps a card of the popular strip and returns the payout dialog it opens. */
    private static CustomerPayoutTicketDialog openPopular(FragmentActivity activity, int index) {
        WithdrawFragment f = withdrawFragment(activity);
        RecyclerView top = recycler(f);
        TestSupport.await(() -> top.getChildCount() > 0);
        RecyclerView strip = top.getChildAt(0).findViewById(R.id.recycler_view);
        TestSupport.await(() -> strip.getChildCount() > index);
        strip.getChildAt(index).findViewById(R.id.vg_container).performClick();
        TestSupport.await(() -> !f.getChildFragmentManager().getFragments().isEmpty());
        CustomerPayoutTicketDialog dialog = (CustomerPayoutTicketDialog) f.getChildFragmentManager().getFragments().get(0);
        TestSupport.await(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        return dialog;
    }
}
