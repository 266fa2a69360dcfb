package com.telronor.app_s.userinterface.my_network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.TestSupport;
import com.telronor.app_s.userinterface.my_network.faq.MyNetworkingFaqScreen;
import com.telronor.app_s.userinterface.tasks.campaigns.change_promo.ChangePromoDialogFragment;
import com.telronor.app_s.userinterface.tasks.campaigns.change_promo.success.ChangePromoSuccessDialog;
import com.telronor.app_s.utils.DateTimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.BackendServer;
import stub.server.State;
import stub.server.routes.MissionRoutes;

/** The partners tab against the backend stand-in: network, invite, promo code change, partner FAQ. */
@RunWith(RobolectricTestRunner.class)
public class PartnersTest {

    private BackendServer server;
    private State.Customer me;
    private FragmentActivity screen;
    private View root;

    @After
    public void closeWindows() {
        TestSupport.closeWindows();
    }

    @Before
    public void setUp() {
        me = TestSupport.customer();
        server = BackendServer.start();
        me.partnerPromoCode = "ALICE7";
    }

    @Test
    public void networkShowsCountsAndBonusesTheServerComputes() {
        State.Customer first = friend(3, 45);
        friend(1, 25);
        open();
        TestSupport.await(() -> "4".equals(text(R.id.v_installs_total, R.id.tv_value)));
        // 10% of each friend's coins, rounded down (4 + 2), all of it since today began: what I was paid.
        assertEquals("6 \u00a2", text(R.id.v_total_balance, R.id.tv_total_balance));
        assertEquals("6 \u00a2", text(R.id.v_income_today, R.id.tv_value));
        assertEquals(6, me.balance);
        assertEquals("2", text(R.id.v_refs_total, R.id.tv_value));
        assertEquals("2", text(R.id.v_refs_today, R.id.tv_value));
        assertEquals("Get 10% of what your friends earn", text(R.id.tv_share_bonus));
        assertEquals("Each friend gets 5\u20bd for joining", text(R.id.tv_friend_bonus));
        // A friend's 20-coin mission pays my share at once; opening the tab then adds nothing.
        MissionRoutes.pay(server.state(), first, "friend-device", "105", 20);
        assertEquals(8, me.balance);
        open();
        TestSupport.await(() -> "8 \u00a2".equals(text(R.id.v_total_balance, R.id.tv_total_balance)));
        assertEquals(8, me.balance);
        assertEquals(String.valueOf(DateTimeUtils.getMoscowTodayStartTime()),
                server.calls("get/customerPartnerInfo").get(0).get("from"));

        View detail = root.findViewById(R.id.ll_balance_detail);
        assertEquals(View.GONE, detail.getVisibility());
        root.findViewById(R.id.ll_balance_switcher).performClick();
        assertEquals(View.VISIBLE, detail.getVisibility());
    }

    @Test
    public void copyCodeAndCopyLinkPutThemOnTheClipboard() {
        open();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        root.findViewById(R.id.tab_promo).performClick();
        root.findViewById(R.id.btn_copy_promo).performClick();
        assertEquals(screen.getString(R.string.earn_baseapp, "ALICE7"), clip(clipboard));

        root.findViewById(R.id.tab_link).performClick();
        root.findViewById(R.id.btn_copy_link).performClick();
        assertEquals(screen.getString(R.string.earn_baseapp_placeholder, BackendServer.url("invite/ALICE7"), "ALICE7"),
                clip(clipboard));
    }

    @Test
    public void newPromoCodeIsSavedAndShownTakenAndShortOnesAreRefused() {
        State.Customer other = server.state().newCustomer();
        State.Customer friend = friend(0, 0);
        open();
        root.findViewById(R.id.btn_edit_promotional_code).performClick();
        MyNetworkFragment fragment = fragment();
        TestSupport.await(() -> !fragment.getChildFragmentManager().getFragments().isEmpty());
        ChangePromoDialogFragment dialog = (ChangePromoDialogFragment) fragment.getChildFragmentManager().getFragments().get(0);
        View d = dialog.getDialog().findViewById(R.id.vg_container);
        EditText value = d.findViewById(R.id.et_value);
        TextInputLayout til = d.findViewById(R.id.til_value);

        value.setText("ab");
        assertFalse(d.findViewById(R.id.btn_change).isEnabled());
        d.findViewById(R.id.btn_change).performClick();
        assertEquals(screen.getString(R.string.field_empty_error), String.valueOf(til.getError()));
        assertTrue(server.calls("update/customer").isEmpty());

        value.setText(other.partnerPromoCode.toLowerCase());
        d.findViewById(R.id.btn_change).performClick();
        TestSupport.await(() -> "This promo code is already taken".equals(String.valueOf(til.getError())));
        assertEquals("ALICE7", me.partnerPromoCode);

        value.setText("BOBBY");
        d.findViewById(R.id.btn_change).performClick();
        TestSupport.await(() -> success() != null && success().getDialog() != null);
        assertEquals("BOBBY", me.partnerPromoCode);
        assertEquals(1, server.calls("update/customer").stream().filter(c -> "BOBBY".equals(c.get("partnerPromoCode"))).count());
        success().getDialog().findViewById(R.id.btn_ok).performClick();
        TestSupport.await(() -> "BOBBY".equals(text(R.id.tv_promo)));
        assertEquals(BackendServer.url("invite/BOBBY"), text(R.id.tv_link));
        // The friend who entered the old code stays in the network.
        assertEquals("BOBBY", friend.promoCode);
    }

    @Test
    public void partnerFaqListsTheServerQuestionsAndOpensAnAnswer() {
        open();
        root.findViewById(R.id.tv_how_to_earn).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyNetworkingFaqScreen.class.getName(), next.getComponent().getClassName());

        FragmentActivity faq = Robolectric.buildActivity(MyNetworkingFaqScreen.class, next).setup().get();
        RecyclerView rv = faq.findViewById(R.id.recycler_view);
        TestSupport.await(() -> rv.getChildCount() == 2);
        assertEquals("Partner", server.calls("get/faqList").get(0).get("type"));
        View row = rv.getChildAt(1);
        assertEquals("What do I earn from my network?", ((TextView) row.findViewById(R.id.id_dt74pasn62)).getText().toString());
        TextView answer = row.findViewById(R.id.id_7d57pxq0hr);
        assertEquals(View.GONE, answer.getVisibility());
        row.findViewById(R.id.id_p3c9omyicl).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertTrue(answer.getText().toString().startsWith("You get a share of the coins"));
    }

    /** A customer who entered my code and has done that many installs for that many coins. */
    private State.Customer friend(int installs, int coins) {
        State.Customer f = server.state().newCustomer();
        f.promoCode = me.partnerPromoCode;
        f.tasksInstalls = installs;
        f.balanceActionIn = coins;
        return f;
    }

    /** The partners tab (tab 2), once the server's promo code is shown. */
    private void open() {
        screen = Robolectric.buildActivity(NetworkingMyScreen.class).setup().get();
        TestSupport.await(() -> fragment() != null && fragment().getView() != null);
        root = fragment().getView();
        TestSupport.await(() -> me.partnerPromoCode.equals(text(R.id.tv_promo)));
    }

    private MyNetworkFragment fragment() {
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyNetworkFragment) {
                return (MyNetworkFragment) f;
            }
        }
        return null;
    }

    private ChangePromoSuccessDialog success() {
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChangePromoSuccessDialog) {
                return (ChangePromoSuccessDialog) f;
            }
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String text(int parent, int id) {
        return ((TextView) root.findViewById(parent).findViewById(id)).getText().toString();
    }

    private static String clip(ClipboardManager clipboard) {
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
