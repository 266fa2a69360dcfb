package com.telronor.app_s.userinterface.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.TestSupport;
import com.telronor.app_s.models.Constants;
import com.telronor.app_s.userinterface.menu.views.ProfileBalanceIntentService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The detail screen's frame: the fragment it shows, results handed on to it, the balance broadcast. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Host extends DetailBaseActivity {
    }

    public static class ResultFragment extends Fragment {
        int requestCode;
        Intent data;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.data = data;
        }
    }

    @After
    public void closeWindows() {
        TestSupport.closeWindows();
    }

    @Test
    public void showsFragmentHandsOnResultsAndRefreshesBalanceWhileStarted() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host host = controller.get();
        ResultFragment fragment = new ResultFragment();
        host.replaceFragment(fragment);
        host.setToolbarTitle("Details");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.isAdded());
        assertEquals("Details", ((TextView) host.findViewById(R.id.id_xy3pukxp47)).getText().toString());

        // a result of an activity the screen started (as the sign-in SDKs do) reaches the fragment
        host.startActivityForResult(new Intent(Intent.ACTION_VIEW), 42);
        Intent started = shadowOf(host).getNextStartedActivity();
        Intent data = new Intent().putExtra("token", "t1");
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, data);
        assertEquals(42, fragment.requestCode);
        assertEquals("t1", fragment.data.getStringExtra("token"));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent(Constants.BALANCE_UPDATED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, TestSupport.startedServices(ProfileBalanceIntentService.class).size());

        controller.stop();
        LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent(Constants.BALANCE_UPDATED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, TestSupport.startedServices(ProfileBalanceIntentService.class).size());
    }
}
