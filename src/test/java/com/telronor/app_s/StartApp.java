package com.telronor.app_s;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stub.server.BackendServer;
import stub.server.State;

/**
 * The start command: runs the app from its launcher under Robolectric against the backend
 * stand-in and prints what each screen shows, up to the missions tab. Not a test (the normal test
 * run skips it); run it with
 * {@code mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false 2>/dev/null}
 * (standard error only carries the libraries' logs).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @After
    public void closeWindows() {
        TestSupport.closeWindows();
    }

    @Test
    public void start() {
        BackendServer server = TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "start-app-device");
        State.Customer friend = server.state().newCustomer();
        say("backend stand-in at " + BuildConfig.URL_BASE + " (a friend already uses the app, promo code "
                + friend.partnerPromoCode + ")");

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity terms = build(launcher);
        show(terms, "launcher");
        for (int page = 0; page < 3; page++) {
            TextView action = terms.findViewById(R.id.tv_action);
            tap(action.getText());
            action.performClick();
            idle();
            if (page < 2) {
                show(terms, "terms, page " + (page + 2));
            }
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(terms).getLastRequestedPermission();
        say("the app asks for the permission " + String.join(", ", asked.requestedPermissions) + ": granted");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        terms.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Activity intro = open(terms);
        say("version check, client configuration, emulator check, device and customer registration...");
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        show(intro, "intro");
        AlertDialog signIn = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(signIn.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent google;
        do {
            google = shadowOf(intro).getNextStartedActivityForResult().intent;
        } while (!GoogleSignInApi.ACTION_SIGN_IN.equals(google.getAction()));
        say("the Google sign-in (stand-in) answers with the account code \"start-app-user\"");
        shadowOf(intro).receiveResult(google, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignInAccount.EXTRA_SERVER_AUTH_CODE, "start-app-user"));

        Activity promo = open(intro);
        show(promo, "promo code");
        enter(promo, "NOSUCHCODE");
        TestSupport.await(() -> ((TextInputLayout) promo.findViewById(R.id.til_promo)).getError() != null);
        show(promo, "promo code");
        enter(promo, friend.partnerPromoCode);
        TestSupport.await(() -> promo.findViewById(R.id.rl_success_view).getVisibility() == View.VISIBLE);
        show(promo, "promo code");
        tap(((TextView) promo.findViewById(R.id.tv_start_earning)).getText());
        promo.findViewById(R.id.tv_start_earning).performClick();

        Activity missions = open(promo);
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            idle();
            sleep();
        }
        show(missions, "missions tab");
        say("the start is done: the missions tab is open");
    }

    /** Waits for the screen the current one starts, and opens it. */
    private Activity open(Activity from) {
        Intent[] next = new Intent[1];
        // skips the sign-in screens of the SDK stand-ins (answered above), which have no class here
        TestSupport.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        say("opens " + next[0].getComponent().getShortClassName());
        return build(next[0]);
    }

    private static Activity build(Intent intent) {
        try {
            @SuppressWarnings("unchecked") Class<? extends Activity> c =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void enter(Activity promo, String code) {
        say("types \"" + code + "\" into the promo code field");
        ((EditText) promo.findViewById(R.id.et_promo)).setText(code);
        tap(((TextView) promo.findViewById(R.id.tv_confirm)).getText());
        promo.findViewById(R.id.tv_confirm).performClick();
    }

    /** Prints the visible texts of the activity and of its open dialogs. */
    private static void show(Activity a, String title) {
        idle();
        System.out.println();
        System.out.println("== " + title + " (" + a.getClass().getSimpleName() + ")");
        print(a.getWindow().getDecorView(), "   ");
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && unwrap(d) == a) {
                System.out.println("   -- dialog --");
                print(d.getWindow().getDecorView(), "   | ");
            }
        }
    }

    private static Activity unwrap(Dialog d) {
        android.content.Context c = d.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            CharSequence hint = e.getHint();
            for (View p = (View) e.getParent(); hint == null && p instanceof ViewGroup; p = (View) p.getParent()) {
                hint = p instanceof TextInputLayout
                        ? ((TextInputLayout) p).getHint() : null;
            }
            System.out.println(indent + "[" + (e.length() > 0 ? e.getText() : hint) + "]");
        } else if (v instanceof TextView && ((TextView) v).length() > 0) {
            String text = ((TextView) v).getText().toString().replace("\n", " ");
            System.out.println(indent + (v.isClickable() ? "(" + text + ")" : text));
        } else if (v instanceof ImageView && v.isClickable() && v.getContentDescription() != null) {
            System.out.println(indent + "(" + v.getContentDescription() + ")");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            int from = 0;
            // in a FrameLayout, a visible full-size opaque child (e.g. the promo success view) hides the ones before it
            for (int i = 0; g instanceof FrameLayout && i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (c.getVisibility() == View.VISIBLE && c.isClickable() && c.getBackground() != null
                        && c.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT
                        && c.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    from = i;
                }
            }
            for (int i = from; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent);
            }
        }
    }

    private static void tap(CharSequence label) {
        say("taps \"" + label + "\"");
    }

    private static void say(String line) {
        System.out.println("> " + line);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
