package com.telronor.app_s.userinterface.tasks;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.telronor.app_s.TestSupport;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.userinterface.tasks.campaigns.CampaignsFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared by the missions tests: the missions tab, a mission tapped in its list, an app installed on the device. */
final class MissionsTab {

    private MissionsTab() {
    }

    /** Starts the missions tab (with that intent, or none) and waits for its list. */
    static MissionsActivity open(Intent intent) {
        MissionsActivity a = Robolectric.buildActivity(MissionsActivity.class, intent).setup().get();
        TestSupport.await(() -> campaigns(a).getObjects().size() > 10);
        return a;
    }

    static CampaignsFragment campaigns(MissionsActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CampaignsFragment && f.isAdded()) {
                return (CampaignsFragment) f;
            }
        }
        throw new AssertionError("no CampaignsFragment");
    }

    /** The mission of that id in the tab's list, or null. */
    static Mission mission(MissionsActivity a, String id) {
        for (Object o : campaigns(a).getObjects()) {
            if (o instanceof Mission && id.equals(((Mission) o).getId())) {
                return (Mission) o;
            }
        }
        return null;
    }

    /** Taps the mission of that id in the tab's list. */
    static void tap(MissionsActivity a, String id) {
        Mission m = mission(a, id);
        assertNotNull("mission " + id + " is listed", m);
        campaigns(a).onItemClick(m);
    }

    /** Installs the app of that launcher activity on the device. */
    static void install(ComponentName main) {
        PackageInfo info = new PackageInfo();
        info.packageName = main.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = main.getPackageName();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(info);
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }
}
