package com.telronor.app_s.userinterface.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;

import com.telronor.app_s.R;
import com.telronor.app_s.TestSupport;
import com.telronor.app_s.models.preferences.PreferencesImpl;
import com.telronor.app_s.userinterface.tasks.campaigns.task_detail.TaskDetailDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.BackendServer;
import stub.server.State;
import stub.server.routes.MissionRoutes;

/** Simple missions: the detail dialog and its run button, by the mission's status. */
@RunWith(RobolectricTestRunner.class)
public class SimpleMissionsTest {

    private BackendServer server;
    private MissionsActivity activity;

    @After
    public void closeWindows() {
        TestSupport.closeWindows();
    }

    @Before
    public void setUp() {
        server = TestSupport.server();
        new PreferencesImpl(RuntimeEnvironment.getApplication()).setClientActive(true);
    }

    @Test
    public void newInstallMissionOpensStoreAndTellsTheServer() {
        View run = openMission("101");
        run.performClick();
        // A New install mission opens the store page of its app and calls its promo link.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.sample.puzzlegarden", next.getData().toString());
        TestSupport.await(() -> server.calls("files/promo/101").size() == 1);
    }

    @Test
    public void installedAppOpensAndServerIsTold() {
        MissionRoutes.setStatus(server.state(), TestSupport.DEVICE_ID, "101", "Install");
        ComponentName main = new ComponentName("com.sample.puzzlegarden", "com.sample.puzzlegarden.MainActivity");
        MissionsTab.install(main);
        openMission("101").performClick();
        TestSupport.await(() -> server.calls("create/noticeOpen").size() == 1);
        assertEquals("com.sample.puzzlegarden", server.calls("create/noticeOpen").get(0).get("processName"));
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        TestSupport.await(() -> "Open".equals(MissionRoutes.status(server.state(), TestSupport.DEVICE_ID, "101")));
    }

    @Test
    public void installedAppWithoutLauncherOpensStore() {
        MissionRoutes.setStatus(server.state(), TestSupport.DEVICE_ID, "101", "Install");
        // The app is installed but has no launcher activity, so it has no launch intent.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.sample.puzzlegarden";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        openMission("101").performClick();
        assertEquals("market://details?id=com.sample.puzzlegarden", shadowOf(activity).getNextStartedActivity().getData().toString());
        TestSupport.await(() -> server.calls("create/noticeOpen").size() == 1);
    }

    @Test
    public void openedMissionClaimsItsCoins() {
        State.Customer c = TestSupport.customer();
        c.balance = 10;
        MissionRoutes.setStatus(server.state(), TestSupport.DEVICE_ID, "104", "Open");
        openMission("104").performClick();
        // The server pays the mission's cost; the list reloads without the done mission.
        TestSupport.await(() -> c.balance == 35 && MissionsTab.campaigns(activity).getObjects().size() > 10
                && MissionsTab.mission(activity, "104") == null);
        assertEquals("ctx-104", server.calls("create/noticeRequestMoney").get(0).get("context"));
    }

    @Test
    public void reviewTextIsCopied() {
        View run = openMission("103");
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNull(clip.getPrimaryClip());
        // The copy button copies once the server's text (get/review) is in.
        TestSupport.await(() -> {
            run.performClick();
            return clip.getPrimaryClip() != null;
        });
        assertEquals(server.state().list("reviewTexts").get(0).get("text"),
                clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast());
    }

    /** Starts the missions tab, taps the mission and returns the run button of its detail dialog. */
    private View openMission(String id) {
        activity = MissionsTab.open(null);
        MissionsTab.tap(activity, id);
        TestSupport.await(() -> dialog() != null && dialog().getView() != null);
        return dialog().getView().findViewById(R.id.tv_run);
    }

    private TaskDetailDialog dialog() {
        for (Fragment x : activity.getSupportFragmentManager().getFragments()) if (x instanceof TaskDetailDialog) return (TaskDetailDialog) x;
        return null;
    }
}
