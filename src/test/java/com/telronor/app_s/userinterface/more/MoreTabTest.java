package com.telronor.app_s.userinterface.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.telronor.app_s.R;
import com.telronor.app_s.TestSupport;
import com.telronor.app_s.userinterface.game.eagle_and_tails.EagleAndTailsScreen;
import com.telronor.app_s.userinterface.history.MissionsHistoryActivity;
import com.telronor.app_s.userinterface.profile.UserProfileScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stub.server.BackendServer;
import stub.server.State;
import stub.server.routes.MissionRoutes;

/** The More tab against the backend stand-in: name and progress, profile, coin game, missions history. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    private BackendServer server;
    private State.Customer me;

    @After
    public void closeWindows() {
        TestSupport.closeWindows();
    }

    @Before
    public void setUp() {
        me = TestSupport.customer();
        server = BackendServer.start();
    }

    @Test
    public void moreTabShowsNameAndLevelProgress() {
        me.name = "Alice";
        me.tasksInstalls = 4; // level 1; level 2 takes 10 installs: 4 of 10 is 40%
        FragmentActivity a = Robolectric.buildActivity(MoreActivity.class).setup().get();
        TextView name = a.findViewById(R.id.tv_name);
        TestSupport.await(() -> "Alice".contentEquals(name.getText()));
        assertEquals(40, ((DonutProgress) a.findViewById(R.id.donut_progress)).getProgress(), 0.01);
    }

    @Test
    public void profileShowsLevelAcceptsNameAndRefusesMalformedEmail() {
        me.tasksInstalls = 4;
        FragmentActivity a = Robolectric.buildActivity(UserProfileScreen.class).setup().get();
        TextView level = a.findViewById(R.id.tv_user_name);
        TestSupport.await(() -> "Beginner".contentEquals(level.getText()));
        assertEquals(a.getString(R.string.number_of_installations, "6"),
                ((TextView) a.findViewById(R.id.tv_till_the_next_level)).getText().toString());

        ((EditText) a.findViewById(R.id.id_trtipzupwo)).setText("Bob");
        a.findViewById(R.id.id_ssgaycthio).performClick();
        TestSupport.await(() -> "Bob".equals(me.name));

        EditText email = a.findViewById(R.id.id_jq0pe89jjr);
        email.setText("bob@@example");
        a.findViewById(R.id.id_3ppqelufuq).performClick();
        TestSupport.await(() -> email.getError() != null);
        assertNull(me.email);
        assertTrue(server.calls("update/customer").stream().noneMatch(p -> p.containsKey("email")));

        // The header opens the levels: a row for each level the server has.
        a.findViewById(R.id.v_profile_header).performClick();
        TestSupport.await(() -> a.findViewById(R.id.ll_levels) != null
                && ((ViewGroup) a.findViewById(R.id.ll_levels)).getChildCount() == 3);
        ViewGroup levels = a.findViewById(R.id.ll_levels);
        assertEquals("Beginner", ((TextView) levels.getChildAt(0).findViewById(R.id.id_76s23wdf7u)).getText().toString());
    }

    @Test
    public void coinFlipShowsWhatTheServerDecided() {
        FragmentActivity a = Robolectric.buildActivity(EagleAndTailsScreen.class).setup().get();
        TextView result = a.findViewById(R.id.tv_flip_result);
        for (int i = 0; i < 6; i++) {
            String side = i % 2 == 0 ? "eagle" : "tails";
            a.findViewById(side.equals("eagle") ? R.id.tv_eagle : R.id.tv_tails).performClick();
            result.setText("");
            int n = i;
            TestSupport.await(() -> result.getText().length() > 0);
            List<?> flips = server.state().list("flips");
            boolean won = side.equals(((Map<?, ?>) flips.get(n)).get("flipped"));
            assertEquals(side, server.calls("create/flipCoin").get(n).get("side"));
            assertEquals(a.getString(won ? R.string.flip_coin_win : R.string.flip_coin_loss), result.getText().toString());
        }
        assertEquals(View.VISIBLE, result.getVisibility());
    }

    @Test
    public void historyListsTheMissionsTheCustomerDid() {
        MissionRoutes.setStatus(server.state(), TestSupport.DEVICE_ID, "101", MissionRoutes.STATUS_DONE);
        MissionRoutes.setStatus(server.state(), TestSupport.DEVICE_ID, "104", "Rejected");
        FragmentActivity a = Robolectric.buildActivity(MissionsHistoryActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View first = list.getLayoutManager().findViewByPosition(0);
        View second = list.getLayoutManager().findViewByPosition(1);
        assertNotNull(first);
        assertEquals("Puzzle Garden", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(a.getString(R.string.done), ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("Word Quest", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(a.getString(R.string.not_done), ((TextView) second.findViewById(R.id.tv_status)).getText().toString());
    }
}
