package com.telronor.app_s.userinterface.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.telronor.app_s.R;
import com.telronor.app_s.TestSupport;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.models.preferences.PreferencesImpl;
import com.telronor.app_s.userinterface.tasks.campaigns.CampaignsFragment;
import com.telronor.app_s.userinterface.tasks.campaigns.task_detail.TaskDetailDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Simple missions: the detail dialog and its run button. */
@RunWith(RobolectricTestRunner.class)
public class SimpleMissionsTest {
    @Test
    public void newInstallMissionOpensStore() {
        TestSupport.server();
        new PreferencesImpl(RuntimeEnvironment.getApplication()).setClientActive(true);
        MissionsActivity a = Robolectric.buildActivity(MissionsActivity.class).setup().get();
        CampaignsFragment f = null;
        for (Fragment x : a.getSupportFragmentManager().getFragments()) if (x instanceof CampaignsFragment) f = (CampaignsFragment) x;
        final CampaignsFragment cf = f;
        TestSupport.await(() -> cf.getObjects().size() > 10);
        Mission m = null;
        for (Object o : cf.getObjects()) if (o instanceof Mission && "101".equals(((Mission) o).getId())) m = (Mission) o;
        cf.onItemClick(m);
        TestSupport.await(() -> find(cf) != null && find(cf).getView() != null);
        TaskDetailDialog d = find(cf);
        View run = d.getView().findViewById(R.id.tv_run);
        run.performClick();
        // A New install mission opens the store page of its app.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("market://details?id=com.sample.puzzlegarden", next.getData().toString());
    }

    private static TaskDetailDialog find(CampaignsFragment f) {
        for (Fragment x : f.getFragmentManager().getFragments()) if (x instanceof TaskDetailDialog) return (TaskDetailDialog) x;
        return null;
    }
}
