package com.telronor.app_s.userinterface.p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.telronor.app_s.R;
import com.telronor.app_s.TestSupport;
import com.telronor.app_s.userinterface.p.login.AuthScreen;
import com.telronor.app_s.userinterface.p.login.phone_confirmation.PhoneConfirmationDialog;
import com.telronor.app_s.userinterface.p.promo.PromoScreen;
import com.telronor.app_s.userinterface.tasks.MissionsActivity;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import stub.server.BackendServer;
import stub.server.State;

/** The start against the backend stand-in: launcher, terms, intro, Google sign-in, promo code, login. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private static final String DEVICE = "start-flow-device";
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
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
    }

    @Test
    public void newDeviceGoesFromLauncherToMissions() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        OnboardingScreen terms = Robolectric.buildActivity(OnboardingScreen.class, launcher).setup().get();
        for (int page = 0; page < 3; page++) {
            click(terms, R.id.tv_action);
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(terms).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        terms.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        OnboardingScreen intro = Robolectric.buildActivity(OnboardingScreen.class, started(terms, OnboardingScreen.class)).setup().get();
        // version, configuration, emulator check, device, customer: then the Google sign-in is asked for
        AlertDialog signIn = awaitDialog();
        signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent google = signIn(intro, GoogleSignInApi.ACTION_SIGN_IN);
        shadowOf(intro).receiveResult(google, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignInAccount.EXTRA_SERVER_AUTH_CODE, "new-user"));

        PromoScreen promo = Robolectric.buildActivity(PromoScreen.class, started(intro, PromoScreen.class)).setup().get();
        promo.findViewById(R.id.iv_close).performClick();
        started(promo, MissionsActivity.class);

        State.Customer me = myCustomer();
        assertEquals("gp-new-user", me.gpId);
        assertTrue(me.promoSkipped);
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void termsAcceptedJustBeforeLeavingStillOpenTheIntro() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<OnboardingScreen> terms = Robolectric.buildActivity(OnboardingScreen.class, launcher).setup();
        for (int page = 0; page < 3; page++) {
            click(terms.get(), R.id.tv_action);
        }
        // The screen is gone within the half second before the intro opens.
        terms.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        started(terms.get(), OnboardingScreen.class);
    }

    @Test
    public void friendsPromoCodeIsAppliedAndAnUnknownOneRefused() {
        State.Customer friend = server.state().newCustomer();
        State.Customer me = server.state().newCustomer();
        server.state().attach(server.state().device(DEVICE), me);
        PromoScreen promo = Robolectric.buildActivity(PromoScreen.class).setup().get();
        TextInputLayout field = promo.findViewById(R.id.til_promo);

        type(promo, R.id.et_promo, "NOSUCHCODE");
        click(promo, R.id.tv_confirm);
        TestSupport.await(() -> field.getError() != null);
        assertEquals(promo.getString(R.string.incorrect_code), field.getError().toString());

        type(promo, R.id.et_promo, friend.partnerPromoCode);
        click(promo, R.id.tv_confirm);
        TestSupport.await(() -> promo.findViewById(R.id.rl_success_view).getVisibility() == View.VISIBLE);
        click(promo, R.id.tv_start_earning);
        started(promo, MissionsActivity.class);
        assertEquals(friend.partnerPromoCode, me.promoCode);
        // the seed's partner program: 50 coins to the new customer, 25 to the friend
        assertEquals(50, me.balance);
        assertEquals(25, friend.balance);
    }

    @Test
    public void phoneLoginWithConfirmationCode() {
        State.Customer owner = server.state().newCustomer();
        owner.phone = "79001234567";
        AuthScreen auth = Robolectric.buildActivity(AuthScreen.class).setup().get();
        type(auth, R.id.id_rvmjjlo55i, "9001234567");
        click(auth, R.id.id_ishpcexvt0);
        TestSupport.await(() -> confirmation(auth) != null);
        Dialog dialog = confirmation(auth).getDialog();
        String code = server.state().confirmationCodes.get(owner.phone);

        type(dialog, code.equals("0000") ? "1111" : "0000");
        dialog.findViewById(R.id.id_brmum9dnbf).performClick();
        TextView warning = dialog.findViewById(R.id.id_2trc34flsl);
        TestSupport.await(() -> warning.getVisibility() == View.VISIBLE);
        assertEquals("Wrong confirmation code", warning.getText().toString());

        type(dialog, code);
        dialog.findViewById(R.id.id_brmum9dnbf).performClick();
        started(auth, MissionsActivity.class);
        assertEquals(owner.id, server.state().device(DEVICE).customerId);
    }

    @Test
    public void socialLoginHandsItsTokenToMergeRequest() {
        State.Customer me = server.state().newCustomer();
        server.state().attach(server.state().device(DEVICE), me);
        AuthScreen auth = Robolectric.buildActivity(AuthScreen.class).setup().get();
        click(auth, R.id.id_98ejmbzmsr);
        Intent vk = signIn(auth, VKSdk.ACTION_LOGIN);
        shadowOf(auth).receiveResult(vk, Activity.RESULT_OK, new Intent().putExtra(VKAccessToken.ACCESS_TOKEN, "vk-token-7"));

        started(auth, MissionsActivity.class);
        Map<String, String> merge = server.calls("create/mergeRequest").get(0);
        assertEquals("vk-token-7", merge.get("vkAccessToken"));
        assertEquals(DEVICE, merge.get("udidLight"));
        assertEquals("vk-vk-token-7", me.vkId);
    }

    @Test
    public void forceUpdateWhenTheServerNamesANewerVersion() throws Exception {
        server.state().seedObject("clientVersion").addProperty("version", "1.7.0");
        new com.telronor.app_s.models.preferences.PreferencesImpl(app).setTermsAccepted();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OnboardingScreen intro = Robolectric.buildActivity(OnboardingScreen.class).setup().get();

        AlertDialog update = awaitDialog();
        assertEquals(intro.getString(R.string.notice_update_required),
                ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = started(intro, null);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(app.getCacheDir(), "app-s.apk");
        assertEquals(server.state().seedObject("files").get("app-s.apk").getAsString(),
                new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        assertEquals(0, server.calls("createOrUpdate/device").size());
    }

    private State.Customer myCustomer() {
        return server.state().customer(server.state().device(DEVICE).customerId);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void type(Dialog d, String code) {
        ((EditText) d.findViewById(R.id.id_5s5fwciqsd)).setText(code);
    }

    private static AlertDialog awaitDialog() {
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static PhoneConfirmationDialog confirmation(AuthScreen auth) {
        for (Fragment f : auth.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhoneConfirmationDialog && ((PhoneConfirmationDialog) f).getDialog() != null) {
                return (PhoneConfirmationDialog) f;
            }
        }
        return null;
    }

    /** The sign-in screen of an SDK stand-in that the activity started for a result. */
    private static Intent signIn(Activity a, String action) {
        Intent next;
        do {
            next = shadowOf(a).getNextStartedActivityForResult().intent;
        } while (!action.equals(next.getAction()));
        return next;
    }

    /** Waits for the activity to start the next screen; checks its class when one is given. */
    private static Intent started(Activity a, Class<?> screen) {
        Intent[] next = new Intent[1];
        TestSupport.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null
                && (screen == null || next[0].getComponent() != null));
        if (screen != null) {
            assertEquals(screen.getName(), next[0].getComponent().getClassName());
        }
        return next[0];
    }
}
