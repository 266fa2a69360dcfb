package com.telronor.app_s;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.BackendServer;
import stub.server.State;

/** Shared by the tests: the backend stand-in, the device's id, and waiting for the app's network calls. */
public final class TestSupport {

    /** The device id (ANDROID_ID, the app's udidLight) the tests run with; Robolectric has none. */
    public static final String DEVICE_ID = "robolectric-device";

    private TestSupport() {
    }

    /** The backend stand-in, started once and reset to its seed; gives the device its id. */
    public static BackendServer server() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, DEVICE_ID);
        BackendServer s = BackendServer.start();
        s.reset();
        return s;
    }

    /** Starts and resets the server, and registers this device with a new active customer (past the start). */
    public static State.Customer customer() {
        State state = server().state();
        State.Customer c = state.newCustomer();
        c.status = "Active";
        state.attach(state.device(DEVICE_ID), c);
        return c;
    }

    /** The starts of that service since the last look; other services' starts (the SDKs') are passed over. */
    public static List<Intent> startedServices(Class<?> service) {
        List<Intent> out = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (i.getComponent() != null && service.getName().equals(i.getComponent().getClassName())) {
                out.add(i);
            }
        }
        return out;
    }

    /**
     * Runs the main looper until the condition holds. The app's calls run on RxJava's io thread and
     * deliver on the main looper. Fails after 30 s (a safety net for a loaded machine). A call the
     * server has logged may not have reached the app yet: wait on what the app shows or keeps.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 30 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Takes the test's windows off the screen, for each test's end. A call that the app still has
     * under way may answer after the test; a window left on would then lay out in the next test's
     * setup, before Robolectric has an activity thread again, and fail that test.
     */
    public static void closeWindows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View window : new ArrayList<>(windows.getWindowViews())) {
            windows.removeView(window, true);
        }
    }
}
