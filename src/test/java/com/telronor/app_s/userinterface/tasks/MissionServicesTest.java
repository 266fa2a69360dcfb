package com.telronor.app_s.userinterface.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.telronor.app_s.MyApp;
import com.telronor.app_s.R;
import com.telronor.app_s.TestSupport;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.models.data_receivers.AppInstalledRec;
import com.telronor.app_s.models.preferences.PreferencesImpl;
import com.telronor.app_s.models.srvs.CmdService;
import com.telronor.app_s.models.srvs.FcmMessagingService;
import com.telronor.app_s.models.srvs.IconOverlayViewSrv;
import com.telronor.app_s.userinterface.menu.views.ProfileBalanceFromPushIntentService;
import com.telronor.app_s.userinterface.settings.overlay.SettingsOverlayScreen;
import com.telronor.app_s.userinterface.settings.overlay.info_dialog.SettingsOverlayInfoDialog;
import com.telronor.app_s.userinterface.tasks.campaigns.task_detail.TaskDetailDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;

import stub.server.BackendServer;
import stub.server.State;
import stub.server.routes.MissionRoutes;

/** Around the simple missions: the overlay hint and icon, the install notice, and push. */
@RunWith(RobolectricTestRunner.class)
public class MissionServicesTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final PreferencesImpl prefs = new PreferencesImpl(app);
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
        prefs.setClientActive(true);
    }

    @Test
    public void overlayHintGoLaterOrNever() {
        MissionsActivity a = MissionsTab.open(null);
        // Without the overlay setting, the first run of a search mission goes to the store, the second asks.
        assertEquals("market://apps", runSearchMission(a).getDataString());
        runSearchMission(a);
        assertEquals(2, prefs.getOverlaySettingsShowCount());
        // Later: asked again on the third run from now; the store opens.
        choose(a, R.id.id_i0a5xgfdai);
        assertEquals(0, prefs.getOverlaySettingsShowCount());
        assertEquals("market://apps", shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals("market://apps", runSearchMission(a).getDataString());
        assertEquals("market://apps", runSearchMission(a).getDataString());
        runSearchMission(a);
        // Never: not asked again; the store opens.
        choose(a, R.id.id_8xhsdfj9e9);
        assertEquals("market://apps", shadowOf(a).getNextStartedActivity().getDataString());
        for (int i = 0; i < 3; i++) {
            assertEquals("market://apps", runSearchMission(a).getDataString());
        }
        // Go: the overlay screen, whose button opens the system setting.
        prefs.initOverlaySettingsShowCount();
        prefs.increaseOverlaySettingsShowCount();
        prefs.increaseOverlaySettingsShowCount();
        runSearchMission(a);
        choose(a, R.id.id_4hc750vz43);
        Intent screen = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingsOverlayScreen.class.getName(), screen.getComponent().getClassName());
        assertEquals(10, prefs.getOverlaySettingsShowCount());
        SettingsOverlayScreen s = Robolectric.buildActivity(SettingsOverlayScreen.class, screen).setup().get();
        s.findViewById(R.id.id_6lwihcyryj).performClick();
        Intent settings = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void overlayAllowedStartsTheIconServiceWithItsExtras() {
        ShadowSettings.setCanDrawOverlays(true);
        MissionsActivity a = MissionsTab.open(null);
        assertEquals("market://apps", runSearchMission(a).getDataString());
        Intent icon = startedService(IconOverlayViewSrv.class);
        assertEquals(BackendServer.url("files/icons/102.png"), icon.getStringExtra("image"));
        assertEquals("2", icon.getStringExtra("position"));
        // The service floats the icon over other apps; its close button stops it.
        IconOverlayViewSrv srv = Robolectric.buildService(IconOverlayViewSrv.class, icon).create().startCommand(0, 1).get();
        ShadowWindowManagerImpl wm = Shadow.extract(srv.getSystemService(Context.WINDOW_SERVICE));
        View floating = wm.getViews().get(wm.getViews().size() - 1);
        floating.findViewById(R.id.iv_close).performClick();
        assertTrue(shadowOf(srv).isStoppedBySelf());
    }

    @Test
    public void packageInstallReachesNoticeInstall() {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.sample.puzzlegarden";
        shadowOf(app.getPackageManager()).installPackage(p);
        // The receiver the manifest declares (Robolectric registers it without its data scheme, so it is handed the intent).
        List<BroadcastReceiver> declared = shadowOf((Application) app).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED));
        assertTrue(declared.get(0) instanceof AppInstalledRec);
        declared.get(0).onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.sample.puzzlegarden")));
        Intent cmd = startedService(CmdService.class);
        Robolectric.buildService(CmdService.class, cmd).create().startCommand(0, 1);
        TestSupport.await(() -> server.calls("create/noticeInstall").size() == 1 && !MyApp.isNoticeInstallRun);
        assertTrue(server.calls("create/noticeInstall").get(0).get("applicationPackageNameList").contains("\"com.sample.puzzlegarden\""));
        assertEquals("Install", MissionRoutes.status(server.state(), TestSupport.DEVICE_ID, "101"));
    }

    @Test
    public void pushOpensItsMissionOrRefreshesTheBalance() {
        FcmMessagingService fcm = Robolectric.buildService(FcmMessagingService.class).create().get();
        // Two pushes before a tap: the notification shown opens the second one's mission.
        fcm.onMessageReceived(new RemoteMessage(Collections.singletonMap("task_id", "101"),
                new RemoteMessage.Notification(null, "New mission 101")));
        fcm.onMessageReceived(new RemoteMessage(Collections.singletonMap("task_id", "104"),
                new RemoteMessage.Notification(null, "Your coins are waiting")));
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Your coins are waiting", shadowOf(n).getContentText().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        MissionsActivity a = MissionsTab.open(open);
        TestSupport.await(() -> dialog(a, TaskDetailDialog.class) != null);
        Mission m = dialog(a, TaskDetailDialog.class).getTask();
        assertEquals("104", m.getId());

        // A data-only push refreshes the balance shown in the toolbar.
        customer.balance = 77;
        fcm.onMessageReceived(new RemoteMessage(Collections.emptyMap(), null));
        Intent refresh = startedService(ProfileBalanceFromPushIntentService.class);
        Robolectric.buildIntentService(ProfileBalanceFromPushIntentService.class, refresh).create().get().onStart(refresh, 1);
        TextView balance = a.findViewById(R.id.id_tl6up87fm2);
        TestSupport.await(() -> "77 \u00a2".equals(balance.getText().toString()));
    }

    /** Opens mission 102 (a New keyword search), copies its query, runs it; returns the screen then started. */
    private static Intent runSearchMission(MissionsActivity a) {
        TestSupport.await(() -> MissionsTab.campaigns(a).getObjects().size() > 10);
        MissionsTab.tap(a, "102");
        TestSupport.await(() -> dialog(a, TaskDetailDialog.class) != null);
        TextView run = dialog(a, TaskDetailDialog.class).getView().findViewById(R.id.tv_run);
        run.performClick();
        run.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Taps one of the overlay hint's choices. */
    private static void choose(MissionsActivity a, int id) {
        SettingsOverlayInfoDialog d = dialog(a, SettingsOverlayInfoDialog.class);
        assertNotNull("the overlay hint is shown", d);
        d.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends DialogFragment> T dialog(MissionsActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && ((DialogFragment) f).getDialog() != null && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    private Intent startedService(Class<?> service) {
        List<Intent> started = TestSupport.startedServices(service);
        if (started.isEmpty()) {
            throw new AssertionError(service.getSimpleName() + " was not started");
        }
        return started.get(0);
    }
}
