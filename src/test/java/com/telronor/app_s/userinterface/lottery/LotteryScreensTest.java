package com.telronor.app_s.userinterface.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.TestSupport;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.Constants;
import com.telronor.app_s.userinterface.lottery.customer_list.RaffleCustomerListActivity;
import com.telronor.app_s.userinterface.lottery.customer_list.RaffleCustomerListFragment;
import com.telronor.app_s.userinterface.lottery.detail.LotteryDetailFragment;
import com.telronor.app_s.userinterface.lottery.history.LotteryHistoryFragment;
import com.telronor.app_s.userinterface.lottery.list.LotteryListFragment;
import com.telronor.app_s.userinterface.lottery.receive_prize.LotteryReceivePrizeDialog;
import com.telronor.app_s.userinterface.lottery.receive_prize.success.LotteryReceivePrizeSuccessDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

import stub.server.BackendServer;
import stub.server.State;

/** The lottery screens against the backend stand-in: list, bid, participants, history, prize. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LotteryScreensTest {

    private BackendServer server;
    private State.Customer customer;
    private FragmentActivity hub;
    private ActivityController<RaffleDetailActivity> hubController;

    @After
    public void closeWindows() {
        TestSupport.closeWindows();
    }

    @Before
    public void setUp() {
        server = TestSupport.server();
        State state = server.state();
        customer = state.newCustomer();
        state.attach(state.device(ApiUtils.getDeviceId(RuntimeEnvironment.getApplication())), customer);
        customer.balance = 1000;
    }

    @Test
    public void hubListsActiveLotteriesAndTheirCount() {
        openHub();
        RecyclerView rv = recycler(fragment(hub, LotteryListFragment.class));
        TestSupport.await(() -> rv.getChildCount() == 4);
        assertEquals("Smartphone", text(rv.getChildAt(0), R.id.id_adz3xcslhr));
        assertEquals("Gift card", text(rv.getChildAt(1), R.id.id_adz3xcslhr));
        assertEquals("Quick draw", text(rv.getChildAt(2), R.id.id_adz3xcslhr));
        assertEquals("Quick gift", text(rv.getChildAt(3), R.id.id_adz3xcslhr));
        TabLayout tabs = hub.findViewById(R.id.tab_layout);
        assertEquals(hub.getString(R.string.lottery_active_tab, 4), String.valueOf(tabs.getTabAt(0).getText()));
    }

    @Test
    public void recreatedHubStillShowsTheActiveCount() {
        ActivityController<RaffleDetailActivity> controller = Robolectric.buildActivity(RaffleDetailActivity.class).setup();
        RecyclerView before = recycler(fragment(controller.get(), LotteryListFragment.class));
        TestSupport.await(() -> before.getChildCount() == 4);

        // The system rebuilds the screen: the list page comes back from the saved state, not from newInstance.
        hub = controller.recreate().get();
        RecyclerView rv = recycler(fragment(hub, LotteryListFragment.class));
        TestSupport.await(() -> rv.getChildCount() == 4);
        TabLayout tabs = hub.findViewById(R.id.tab_layout);
        TestSupport.await(() -> hub.getString(R.string.lottery_active_tab, 4).equals(String.valueOf(tabs.getTabAt(0).getText())));
        // The history tab refreshes the restored page, not one that was never attached.
        RecyclerView history = recycler(fragment(hub, LotteryHistoryFragment.class));
        ((ViewPager) hub.findViewById(R.id.view_pager)).setCurrentItem(1);
        TestSupport.await(() -> history.getChildCount() > 1);
    }

    @Test
    public void bidLowersBalanceAndRaisesCountAndBidPastBalanceIsRefused() {
        int[] broadcasts = {0};
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts[0]++;
            }
        }, new IntentFilter(Constants.BALANCE_UPDATED));
        View page = openDetail(0).getView();
        assertEquals("4", text(page, R.id.id_q7180bnbxg));

        page.findViewById(R.id.id_3f04moj78n).performClick();
        TestSupport.await(() -> "5".equals(text(page, R.id.id_q7180bnbxg)));
        assertEquals(900, customer.balance);
        assertEquals("1/5", text(page, R.id.id_9ta0g18k6o));
        assertEquals(1, broadcasts[0]);

        customer.balance = 50;
        page.findViewById(R.id.id_3f04moj78n).performClick();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.id_catusjtcxv) != null);
        TextView error = ShadowDialog.getLatestDialog().findViewById(R.id.id_catusjtcxv);
        assertEquals("Not enough coins for this bid", error.getText().toString());
        assertEquals(50, customer.balance);
        assertEquals("5", text(page, R.id.id_q7180bnbxg));
    }

    @Test
    public void recreatedDetailStillShowsItsLottery() {
        FragmentActivity detail = Robolectric.buildActivity(com.telronor.app_s.userinterface.lottery.detail.RaffleDetailActivity.class,
                detailIntent(0)).setup().recreate().get();
        // The pages come back from the saved state, not from newInstance.
        TestSupport.await(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LotteryDetailFragment
                && f.getView() != null && "Smartphone".equals(text(f.getView(), R.id.id_adz3xcslhr))));
    }

    @Test
    public void showAllOpensTheParticipants() {
        LotteryDetailFragment detail = openDetail(0);
        detail.getView().findViewById(R.id.id_nygqb88k3d).performClick();
        Intent next = shadowOf(detail.getActivity()).getNextStartedActivity();
        assertEquals(RaffleCustomerListActivity.class.getName(), next.getComponent().getClassName());

        FragmentActivity list = Robolectric.buildActivity(RaffleCustomerListActivity.class, next).setup().get();
        RecyclerView rv = recycler(fragment(list, RaffleCustomerListFragment.class));
        TestSupport.await(() -> rv.getChildCount() == 2);
        assertEquals("Anna Lee", text(rv.getChildAt(0), R.id.tv_name));
        assertEquals("3 bids", text(rv.getChildAt(0), R.id.tv_bid_count));
        assertEquals("Ivan Petrov", text(rv.getChildAt(1), R.id.tv_name));
        assertEquals("1", server.calls("get/lotteryCustomerList").get(0).get("lotteryId"));
    }

    @Test
    public void historyShowsTheWinAndPagesOnScroll() {
        winQuickLottery(2);
        RecyclerView rv = openHistory();
        View first = rv.getChildAt(0);
        assertEquals("Quick draw", text(first, R.id.id_adz3xcslhr));
        assertEquals(View.VISIBLE, first.findViewById(R.id.id_9wmsubald8).getVisibility());
        assertEquals(first.getContext().getString(R.string.receive), text(first, R.id.id_j4pai9j4ii));
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.id_9wmsubald8).getVisibility());

        // 33 drawn lotteries: 30 on the first page, the rest once the end of the list is reached.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        TestSupport.await(() -> server.calls("get/lotteryHistory").stream().anyMatch(c -> "30".equals(c.get("offset"))));
        TestSupport.await(() -> rv.getAdapter().getItemCount() == 33);
    }

    @Test
    public void prizeClaimWithPhoneSucceedsOnce() {
        winQuickLottery(2);
        RecyclerView rv = openHistory();
        LotteryReceivePrizeDialog dialog = openPrizeDialog(rv);
        EditText et = dialog.getDialog().findViewById(R.id.id_aubhwq0646);
        et.setText("+79001234567");
        dialog.getDialog().findViewById(R.id.id_uirzhgtss4).performClick();

        TestSupport.await(() -> find(hub, LotteryReceivePrizeSuccessDialog.class) != null);
        assertEquals("79001234567", server.calls("create/lotteryPrizeRequest").get(0).get("destinationPhone"));
        // The history reloads: the prize is on its way and cannot be asked for again.
        TestSupport.await(() -> rv.getChildCount() > 0 && rv.getContext().getString(R.string.prize_is_in_progress)
                .equals(text(rv.getChildAt(0), R.id.id_j4pai9j4ii)));
        assertFalse(rv.getChildAt(0).findViewById(R.id.id_j4pai9j4ii).hasOnClickListeners());

        // The thanks still names the phone once the system has rebuilt the screen.
        hub = hubController.recreate().get();
        TestSupport.await(() -> find(hub, LotteryReceivePrizeSuccessDialog.class) != null
                && find(hub, LotteryReceivePrizeSuccessDialog.class).getDialog() != null);
        TextView title = find(hub, LotteryReceivePrizeSuccessDialog.class).getDialog().findViewById(R.id.txt_dialog_title);
        assertEquals(hub.getString(R.string.thanks_call_future), title.getText().toString());
    }

    @Test
    public void prizeDialogMasksThePhoneByTheCustomersCountry() {
        winQuickLottery(2);
        customer.country = "AU";
        LotteryReceivePrizeDialog dialog = openPrizeDialog(openHistory());
        EditText et = dialog.getDialog().findViewById(R.id.id_aubhwq0646);
        // The mask comes once get/profile has answered; its placeholder is the field's hint.
        TestSupport.await(() -> et.getHint() != null && et.getHint().toString().startsWith("+"));
        assertEquals("+61 000 000000", et.getHint().toString());
    }

    @Test
    public void prizeClaimWithEmptyFieldShowsError() {
        winQuickLottery(3);
        LotteryReceivePrizeDialog dialog = openPrizeDialog(openHistory());
        dialog.getDialog().findViewById(R.id.id_uirzhgtss4).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TextInputLayout til = dialog.getDialog().findViewById(R.id.id_6cr10rw354);
        assertEquals(dialog.getString(R.string.notice_fill_field), String.valueOf(til.getError()));
        assertTrue(server.calls("create/lotteryPrizeRequest").isEmpty());
    }

    private FragmentActivity openHub() {
        hubController = Robolectric.buildActivity(RaffleDetailActivity.class).setup();
        hub = hubController.get();
        return hub;
    }

    /** Taps the row of the hub's list and returns the detail page it opens. */
    private LotteryDetailFragment openDetail(int row) {
        FragmentActivity detail = Robolectric.buildActivity(
                com.telronor.app_s.userinterface.lottery.detail.RaffleDetailActivity.class, detailIntent(row)).setup().get();
        ViewPager pager = detail.findViewById(R.id.id_zlu5tzvoye);
        Supplier<LotteryDetailFragment> shown = () -> {
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f instanceof LotteryDetailFragment && f.getView() != null
                        && ((LotteryDetailFragment) f).getLottery().getId().equals(String.valueOf(row + 1))) {
                    return (LotteryDetailFragment) f;
                }
            }
            return null;
        };
        TestSupport.await(() -> pager.getCurrentItem() == row && shown.get() != null);
        return shown.get();
    }

    /** Taps the row of a new hub's list and returns the intent for the detail page it asks for. */
    private Intent detailIntent(int row) {
        openHub();
        RecyclerView rv = recycler(fragment(hub, LotteryListFragment.class));
        TestSupport.await(() -> rv.getChildCount() == 4);
        rv.getChildAt(row).findViewById(R.id.id_conlbhxsrm).performClick();
        return shadowOf(hub).getNextStartedActivity();
    }

    /** The customer bids on a lottery that one bid draws (row 2: a phone prize, 3: an email prize), and so wins it. */
    private void winQuickLottery(int row) {
        int before = customer.balance;
        openDetail(row).getView().findViewById(R.id.id_3f04moj78n).performClick();
        TestSupport.await(() -> customer.balance < before && !server.calls("create/lotteryBid").isEmpty());
    }

    /** The history tab of a new hub, once its reload on being shown is done. */
    private RecyclerView openHistory() {
        openHub();
        RecyclerView rv = recycler(fragment(hub, LotteryHistoryFragment.class));
        TestSupport.await(() -> rv.getChildCount() > 1);
        ((ViewPager) hub.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The reload turns swipe-to-refresh off until it is done.
        View swipe = rv;
        while (!(swipe instanceof SwipeRefreshLayout)) {
            swipe = (View) swipe.getParent();
        }
        View refreshing = swipe;
        assertFalse(refreshing.isEnabled());
        TestSupport.await(() -> refreshing.isEnabled() && rv.getChildCount() > 1);
        return rv;
    }

    private LotteryReceivePrizeDialog openPrizeDialog(RecyclerView history) {
        history.getChildAt(0).findViewById(R.id.id_j4pai9j4ii).performClick();
        TestSupport.await(() -> find(hub, LotteryReceivePrizeDialog.class) != null);
        LotteryReceivePrizeDialog dialog = find(hub, LotteryReceivePrizeDialog.class);
        TestSupport.await(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        return dialog;
    }

    /** The hub's fragment of that type, once its view exists. */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        TestSupport.await(() -> find(activity, type) != null && find(activity, type).getView() != null);
        return find(activity, type);
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static RecyclerView recycler(Fragment f) {
        return f.getView().findViewById(R.id.recycler_view);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
