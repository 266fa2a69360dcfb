package com.telronor.app_s.userinterface.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.telronor.app_s.R;
import com.telronor.app_s.TestSupport;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.data.MissionsBanner;
import com.telronor.app_s.models.data.Padding;
import com.telronor.app_s.models.data.mission.CampaignTitle;
import com.telronor.app_s.models.data.mission.EagleAndTails;
import com.telronor.app_s.models.data.mission.InstallAllSuccess;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.models.data.mission.PartnerProgram;
import com.telronor.app_s.models.data.partners_items.MemberAdapterItem;
import com.telronor.app_s.models.data.raffle_item.RaffleCampaign;
import com.telronor.app_s.models.preferences.PreferencesImpl;
import com.telronor.app_s.models.responses.DeviceInstallAllBonus;
import com.telronor.app_s.userinterface.menu.views.ProfileBalanceIntentService;
import com.telronor.app_s.userinterface.my_network.NetworkingMyScreen;
import com.telronor.app_s.userinterface.tasks.campaigns.CampaignsFragment;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.MissionActionDataScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import stub.server.BackendServer;
import stub.server.State;
import stub.server.routes.MissionRoutes;

/** The missions tab against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MissionsTabTest {

    private BackendServer server;
    private String udid;

    @After
    public void closeWindows() {
        TestSupport.closeWindows();
    }

    @Before
    public void setUp() {
        server = TestSupport.server();
        udid = ApiUtils.getDeviceId(RuntimeEnvironment.getApplication());
        new PreferencesImpl(RuntimeEnvironment.getApplication()).setClientActive(true);
    }

    @Test
    public void listShowsServerMissionsInPresenterOrderWithBannersAndEntertainment() {
        MissionRoutes.setStatus(server.state(), udid, "103", "Install");
        MissionRoutes.setStatus(server.state(), udid, "104", "Open");
        MissionRoutes.setStatus(server.state(), udid, "105", "WaitingComplexAction");
        MissionRoutes.stepDone(server.state(), udid, "105", 7200);
        MissionRoutes.setStatus(server.state(), udid, "106", "Install");
        MissionsActivity a = Robolectric.buildActivity(MissionsActivity.class).setup().get();
        CampaignsFragment f = MissionsTab.campaigns(a);
        TestSupport.await(() -> f.getObjects().size() > 10 && f.getObjects().get(0) instanceof DeviceInstallAllBonus);

        List<Object> o = f.getObjects();
        // New ones in server order, then the others by the delay left of their current day
        // (simple ones have none).
        List<String> ids = new ArrayList<>();
        for (Object x : o) {
            if (x instanceof Mission) {
                ids.add(((Mission) x).getId());
            }
        }
        assertEquals("[101, 102, 107, 108, 103, 104, 106, 105]", ids.toString());
        assertTrue(o.get(1) instanceof Padding);
        assertTrue(o.get(2) instanceof Mission);
        int i = 2 + ids.size();
        assertEquals("Partner missions", ((CampaignTitle) o.get(i)).getTitle());
        assertEquals("applovin", ((MemberAdapterItem) o.get(i + 1)).getName());
        assertTrue(o.get(i + 3) instanceof RaffleCampaign);
        assertTrue(o.get(i + 5) instanceof PartnerProgram);
        assertTrue(o.get(i + 7) instanceof EagleAndTails);
        assertEquals("Service news", ((CampaignTitle) o.get(i + 8)).getTitle());
        MissionsBanner banners = (MissionsBanner) o.get(i + 9);
        assertEquals(2, banners.getBanners().size());
        assertTrue(o.get(o.size() - 1) instanceof Padding);

        // The countdown card counts the missions' apps the device reported installed (none); rows
        // show the missions.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        View card;
        try {
            card = row(f, 0);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals("Installed 0 of 5", ((TextView) card.findViewById(R.id.tv_task_count)).getText().toString());
        // A day to go, with its hours, in a time zone of a half-hour offset too.
        assertTrue(((TextView) card.findViewById(R.id.tv_time_left)).getText().toString().matches("23:59:5\\d"));
        assertEquals("Puzzle Garden", ((TextView) row(f, 2).findViewById(R.id.tv_title)).getText().toString());

        // The partner offer has no ad to show (the ad stand-in has none).
        row(f, i + 1).findViewById(R.id.vg_container).performClick();
        assertEquals("No missions right now, try later", ShadowToast.getTextOfLatestToast());

        // A banner tap opens its link.
        View strip = row(f, i + 9);
        layout(strip);
        RecyclerView inner = strip.findViewById(R.id.rv_content);
        inner.getChildAt(0).findViewById(R.id.id_ixeovkmlm6).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://news.example.com/weekly-missions", open.getDataString());
    }

    @Test
    public void installAllBonusCardClaimGrowsTheBalance() {
        State.Customer c = server.state().newCustomer();
        server.state().attach(server.state().device(udid), c);
        c.balance = 50;
        for (String app : new String[] {"puzzlegarden", "threecats", "rallyracer", "wordquest", "farmdays"}) {
            MissionRoutes.installed(server.state(), udid, "com.sample." + app);
        }

        MissionsActivity a = Robolectric.buildActivity(MissionsActivity.class).setup().get();
        CampaignsFragment f = MissionsTab.campaigns(a);
        TestSupport.await(() -> !f.getObjects().isEmpty() && f.getObjects().get(0) instanceof InstallAllSuccess);
        View card = row(f, 0);
        assertEquals("All 5 missions are installed: take your 100 bonus coins",
                ((TextView) card.findViewById(R.id.tv_message)).getText().toString());

        card.findViewById(R.id.tv_btn).performClick();
        TestSupport.await(() -> server.calls("create/deviceBonusRequest").size() == 1 && f.getObjects().size() > 10
                && !(f.getObjects().get(0) instanceof InstallAllSuccess));
        assertEquals(150, c.balance);

        // The balance broadcast refreshes the toolbar balance from the server.
        runStartedBalanceServices();
        TextView balance = a.findViewById(R.id.id_tl6up87fm2);
        TestSupport.await(() -> "150 \u00a2".equals(balance.getText().toString()));
    }

    @Test
    public void pushExtraOpensTheMissionItNames() {
        // 106 is a multi-day mission: opening it starts its action screen with the mission.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MissionsActivity.class).putExtra("task_id", "106");
        MissionsActivity a = Robolectric.buildActivity(MissionsActivity.class, push).setup().get();
        TestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(MissionActionDataScreen.class.getName(), open.getComponent().getClassName());
        assertEquals("106", ((Mission) open.getSerializableExtra("task")).getId());
    }

    @Test
    public void tabTapStartsThatTabsScreen() {
        MissionsActivity a = Robolectric.buildActivity(MissionsActivity.class).setup().get();
        AHBottomNavigation nav = a.findViewById(R.id.bottom_nav);
        nav.getViewAtPosition(2).performClick();
        TestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(NetworkingMyScreen.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The list's row at that position, made and bound by its adapter. */
    private static View row(CampaignsFragment f, int position) {
        RecyclerView rv = find(f.getView(), RecyclerView.class);
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder h = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(h, position);
        return h.itemView;
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Runs the balance services the screen started, as Android would. */
    private static void runStartedBalanceServices() {
        for (Intent i : TestSupport.startedServices(ProfileBalanceIntentService.class)) {
            Robolectric.buildIntentService(ProfileBalanceIntentService.class, i).create().get().onStart(i, 1);
        }
    }
}
