package com.telronor.app_s.userinterface.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.TestSupport;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.models.preferences.PreferencesImpl;
import com.telronor.app_s.models.srvs.check.CheckService;
import com.telronor.app_s.userinterface.history.MissionsHistoryActivity;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.MissionActionDataScreen;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.TaskActionDataFragmentNew;
import com.telronor.app_s.userinterface.tasks.campaigns.task_open_detail.TaskOpenDetailDialog;
import com.telronor.app_s.userinterface.tasks.campaigns.usage_access_settings.UsageAccessSettingsDialog;
import com.telronor.app_s.utils.DateTimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.time.Duration;
import java.util.Map;

import stub.server.BackendServer;
import stub.server.State;
import stub.server.routes.MissionRoutes;

/** Multi-day missions: the mission screen, the daily run and usage access. */
@RunWith(RobolectricTestRunner.class)
public class MultiDayMissionsTest {

    private static final ComponentName GAME = new ComponentName("com.sample.citybuilder", "com.sample.citybuilder.Main");

    private BackendServer server;
    private Application app;

    @After
    public void closeWindows() {
        TestSupport.closeWindows();
    }

    @Before
    public void setUp() {
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        new PreferencesImpl(app).setClientActive(true);
    }

    @Test
    public void multiDayMissionShowsItsBlocks() {
        MissionRoutes.setStatus(server.state(), TestSupport.DEVICE_ID, "105", "WaitingComplexAction");
        MissionRoutes.stepDone(server.state(), TestSupport.DEVICE_ID, "105", 7200);
        MissionRoutes.stepDone(server.state(), TestSupport.DEVICE_ID, "105", 7200);
        View v = open("105").findViewById(android.R.id.content);
        View main = v.findViewById(R.id.v_main_block);
        View extra = v.findViewById(R.id.v_extra_block);
        // Day 1 is done; the next open day waits out its delay.
        assertEquals("+20 \u00a2", text(main, R.id.tv_task_coins));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_tick).getVisibility());
        assertFalse(main.findViewById(R.id.tv_run_task).isEnabled());
        assertEquals("2", text(extra, R.id.tv_task_number));
        assertTrue(extra.findViewById(R.id.tv_run_task).isSelected());
        assertTrue(text(extra, R.id.tv_run_task).startsWith("Available in "));
        ViewGroup stars = extra.findViewById(R.id.gl_stars);
        assertEquals(4, stars.getChildCount());
        assertTrue(stars.getChildAt(0).findViewById(R.id.iv_star).isSelected());
        assertFalse(stars.getChildAt(1).findViewById(R.id.iv_star).isSelected());
        // The screen reloads the mission from the server after a short delay and keeps it.
        View progress = v.findViewById(R.id.id_z25efdy3z3);
        TestSupport.await(() -> progress.getVisibility() == View.GONE);
        assertEquals("40 coins", text(v, R.id.tv_total_coins));
    }

    @Test
    public void dailySessionIsReportedAndMovesTheMissionOn() {
        State.Customer c = TestSupport.customer();
        MissionRoutes.setStatus(server.state(), TestSupport.DEVICE_ID, "106", "Install");
        usageAccess(AppOpsManager.MODE_ALLOWED);
        MissionsTab.install(GAME);
        ActivityController<MissionActionDataScreen> screen = controller("106");
        // The missions tab stored the missions to track.
        assertNotNull(new PreferencesImpl(app).getActiveSessionTaskById("106"));

        // A session shorter than the mission's 30 s is not reported; a long enough one is: the step
        // is done and paid, and the next one counts down.
        session(screen, R.id.v_main_block, 10);
        session(screen, R.id.v_main_block, 31);
        TestSupport.await(() -> screen.get().findViewById(R.id.v_main_block).findViewById(R.id.iv_tick).getVisibility() == View.VISIBLE);
        assertEquals(1, server.calls("create/noticeOpen").size());
        Map<String, String> call = server.calls("create/noticeOpen").get(0);
        assertEquals("106", call.get("campaignId"));
        assertTrue(Integer.parseInt(call.get("session_time")) >= 31);
        assertEquals(15, c.balance);
        assertTrue(text(screen.get().findViewById(R.id.v_extra_block), R.id.tv_run_task).startsWith("Available in "));
    }

    @Test
    public void lastSessionFinishesTheMissionIntoTheHistory() {
        State.Customer c = TestSupport.customer();
        MissionRoutes.setStatus(server.state(), TestSupport.DEVICE_ID, "106", "WaitingComplexAction");
        MissionRoutes.stepDone(server.state(), TestSupport.DEVICE_ID, "106", 0);
        MissionRoutes.stepDone(server.state(), TestSupport.DEVICE_ID, "106", 0);
        usageAccess(AppOpsManager.MODE_ALLOWED);
        MissionsTab.install(GAME);
        ActivityController<MissionActionDataScreen> screen = controller("106");

        session(screen, R.id.v_extra_block, 31);
        TestSupport.await(() -> screen.get().isFinishing());
        assertEquals(2, c.balance);
        FragmentActivity h = Robolectric.buildActivity(MissionsHistoryActivity.class).setup().get();
        RecyclerView list = h.findViewById(R.id.recycler_view);
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("City Builder", text(row, R.id.tv_title));
        // The coins the mission paid (the last step's), not its listed cost.
        assertEquals("+ 2\u00a2", text(row, R.id.tv_cost));
        long finished = MissionRoutes.statusTime(server.state(), TestSupport.DEVICE_ID, "106") / 1000;
        assertEquals(DateTimeUtils.convertTaskHistoryLongTimeToString(finished), text(row, R.id.tv_date));
    }

    @Test
    public void dailyRunLaunchesTheAppAndChecksItsSession() {
        MissionRoutes.setStatus(server.state(), TestSupport.DEVICE_ID, "106", "Install");
        usageAccess(AppOpsManager.MODE_ALLOWED);
        ComponentName game = GAME;
        MissionsTab.install(game);

        MissionActionDataScreen screen = open("106");
        screen.findViewById(R.id.v_main_block).findViewById(R.id.tv_run_task).performClick();
        TaskOpenDetailDialog d = (TaskOpenDetailDialog) dialog(screen);
        d.getView().findViewById(R.id.id_xr5qmh0xgt).performClick();

        assertEquals(game, shadowOf(screen).getNextStartedActivity().getComponent());
        assertEquals("106", new PreferencesImpl(app).getLastOpenedApp().getId());
        Intent check;
        do {
            check = shadowOf(app).getNextStartedService();
        } while (!new ComponentName(app, CheckService.class).equals(check.getComponent()) || !check.hasExtra("task"));
        assertEquals("106", ((Mission) check.getSerializableExtra("task")).getId());

        // The check keeps the session open while no other app is in front, and closes it (its
        // length is kept) once one is.
        PreferencesImpl prefs = new PreferencesImpl(app);
        ServiceController<CheckService> service = Robolectric.buildService(CheckService.class, check).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(-1, prefs.getApplicationSessionTimeInSec("com.sample.citybuilder"));
        long now = System.currentTimeMillis();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                UsageStatsBuilder.newBuilder().setPackageName(app.getPackageName())
                        .setFirstTimeStamp(now - 1000).setLastTimeStamp(now).setLastTimeUsed(now).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(prefs.getApplicationSessionTimeInSec("com.sample.citybuilder") >= 0);
    }

    @Test
    public void usageAccessGrantedBringsTheMissionScreenBack() {
        MissionActionDataScreen screen = confirmWithoutUsageAccess();

        usageAccess(AppOpsManager.MODE_ALLOWED);
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(MissionActionDataScreen.class.getName(), back.getComponent().getClassName());
        assertEquals("106", ((Mission) back.getSerializableExtra("task")).getId());
    }

    @Test
    public void usageAccessGrantedAfterTheDialogIsGoneStartsNothing() {
        MissionActionDataScreen screen = confirmWithoutUsageAccess();

        // Closed without a grant: a grant made later must not reach the gone dialog.
        dialog(screen).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        usageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Mission 106 without usage access: run, then confirm in the dialog, which asks for the settings screen. */
    private MissionActionDataScreen confirmWithoutUsageAccess() {
        MissionRoutes.setStatus(server.state(), TestSupport.DEVICE_ID, "106", "Install");
        usageAccess(AppOpsManager.MODE_IGNORED);
        MissionActionDataScreen screen = open("106");
        screen.findViewById(R.id.v_main_block).findViewById(R.id.tv_run_task).performClick();
        ((UsageAccessSettingsDialog) dialog(screen)).getDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        return screen;
    }

    /** Taps the mission in the missions list and starts the screen that the tap asks for. */
    private MissionActionDataScreen open(String id) {
        return controller(id).get();
    }

    private ActivityController<MissionActionDataScreen> controller(String id) {
        MissionsActivity a = MissionsTab.open(null);
        MissionsTab.tap(a, id);
        Intent intent = shadowOf(a).getNextStartedActivity();
        ActivityController<MissionActionDataScreen> screen = Robolectric.buildActivity(MissionActionDataScreen.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Runs the mission's app from that block for that many seconds, then comes back to its screen. */
    private static void session(ActivityController<MissionActionDataScreen> screen, int block, int seconds) {
        screen.get().findViewById(block).findViewById(R.id.tv_run_task).performClick();
        dialog(screen.get()).getView().findViewById(R.id.id_xr5qmh0xgt).performClick();
        // The app times the session by the wall clock: its start is moved back instead of waiting.
        SharedPreferences prefs = screen.get().getSharedPreferences("PreferencesData", Context.MODE_PRIVATE);
        String start = "app_session_start_" + GAME.getPackageName();
        prefs.edit().putLong(start, prefs.getLong(start, 0) - seconds * 1000L).commit();
        screen.pause().resume();
    }

    private static DialogFragment dialog(MissionActionDataScreen screen) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskActionDataFragmentNew) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) if (c instanceof DialogFragment) return (DialogFragment) c;
            }
        }
        throw new AssertionError("no dialog");
    }

    /** Robolectric allows every op until told otherwise. */
    private void usageAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
