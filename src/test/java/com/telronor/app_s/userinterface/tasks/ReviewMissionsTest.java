package com.telronor.app_s.userinterface.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ribragimov.interceptingwebview.webview.InterceptingWebView;
import com.telronor.app_s.R;
import com.telronor.app_s.TestSupport;
import com.telronor.app_s.models.preferences.PreferencesImpl;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.MissionActionDataScreen;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.fake_review_dialog.FakeReviewDetailDialog;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.multi_reaction_dialog.MultiReactionDetailDialog;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.reaction_dialog.ReactionDetailDialog;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_dialog.ReviewDetailDialog;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.not_completed_dialog.ReviewNotCompletedDialog;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.reaction.ReactionActivity;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.reaction_multi.MultiReactionActivity;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.remove_bad_likes_dialog.RemoveBadLikesDialog;
import com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail.review_webview.review.ReviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

import stub.server.BackendServer;
import stub.server.State;
import stub.server.routes.MissionRoutes;

/** Review missions: the review, reaction, likes and fake-review blocks of a multi-day mission. */
@RunWith(RobolectricTestRunner.class)
public class ReviewMissionsTest {
    private BackendServer server;
    private State.Customer me;

    @After
    public void closeWindows() {
        TestSupport.closeWindows();
    }

    @Before
    public void setUp() {
        me = TestSupport.customer();
        server = BackendServer.start();
        new PreferencesImpl(RuntimeEnvironment.getApplication()).setClientActive(true);
    }

    @Test
    public void fiveStarReviewWithThePhraseReachesCreateReview() {
        FragmentActivity s = open("107", "Install", R.id.v_review_block);
        ReviewDetailDialog d = dialog(screen(s), ReviewDetailDialog.class);
        assertEquals("lovely garden", clipboard());
        d.getView().findViewById(R.id.id_n0olh1r4k7).performClick();
        FragmentActivity r = started(s, ReviewActivity.class);
        // Five stars without the words: the dialog lists what is missing, and nothing is sent.
        page(r, "", "{\"reviewId\":\"gp:1\",\"rating\":5,\"author\":\"Ann\",\"text\":\"Nice game\"}");
        ReviewNotCompletedDialog nd = dialog(screen(r), ReviewNotCompletedDialog.class);
        assertEquals(1, ((LinearLayout) nd.getDialog().findViewById(R.id.ll_items)).getChildCount());
        assertEquals(0, server.calls("create/review").size());
        nd.getDialog().findViewById(R.id.tv_fix).performClick();
        page(r, "", "{\"reviewId\":\"gp:1\",\"rating\":5,\"author\":\"Ann\",\"text\":\"A Lovely  Garden to play\"}");
        TestSupport.await(() -> server.calls("create/review").size() == 1 && r.isFinishing());
        Map<String, String> call = server.calls("create/review").get(0);
        assertEquals("107", call.get("campaignId"));
        assertEquals("gp:1", call.get("reviewId"));
        assertTrue(new PreferencesImpl(r).needToWaitForReview());
        // The server's check pays the review; the mission screen, after its wait, shows it done.
        TestSupport.await(() -> me.balance == 10);
        View block = checked("107").findViewById(R.id.v_review_block);
        TestSupport.await(() -> "Done".equals(((TextView) block.findViewById(R.id.tv_action)).getText().toString()));
    }

    @Test
    public void matchingReactionReachesCreateReviewReaction() {
        FragmentActivity s = open("108", "WaitingComplexAction", R.id.v_review_block);
        ReactionDetailDialog d = dialog(screen(s), ReactionDetailDialog.class);
        d.getView().findViewById(R.id.tv_run_task).performClick();
        FragmentActivity r = started(s, ReactionActivity.class);
        page(r, "{\"reviewId\":\"gp:town-108-anna\",\"reaction\":\"LIKE\"}", "");
        TestSupport.await(() -> server.calls("create/reviewReaction").size() == 1 && r.isFinishing());
        assertEquals("gp:town-108-anna", server.calls("create/reviewReaction").get(0).get("reviewId"));
        assertTrue(new PreferencesImpl(r).needToWaitForReview());
    }

    @Test
    public void likesOnGoodReviewsReachCreateReviewReactionMulti() {
        FragmentActivity s = open("107", "Install", R.id.v_multi_review_block);
        MultiReactionDetailDialog d = dialog(screen(s), MultiReactionDetailDialog.class);
        d.getView().findViewById(R.id.tv_run_task).performClick();
        FragmentActivity r = started(s, MultiReactionActivity.class);
        page(r, null, null);
        InterceptingWebView.JsBridge bridge = bridge(r);
        bridge.onHtml("<div data-review-id=\"r1\" data-rating=\"5\">Great</div><div data-review-id=\"bad\" data-rating=\"2\">Bad</div>");
        TextView count = r.findViewById(R.id.tv_toolbar_title);
        like(bridge, "r1", "like");
        TestSupport.await(() -> "Likes: 1 of 3".equals(count.getText().toString()));
        // While a like on a review rated two stars stands, the likes do not count: it must be taken back.
        like(bridge, "bad", "like");
        TestSupport.await(() -> badLikeDialogs(r) == 1);
        like(bridge, "r2", "like");
        TestSupport.await(() -> badLikeDialogs(r) == 2);
        assertEquals(0, server.calls("create/reviewReactionMulti").size());
        like(bridge, "bad", "none");
        TestSupport.await(() -> "Likes: 2 of 3".equals(count.getText().toString()));
        like(bridge, "r3", "like");
        TestSupport.await(() -> server.calls("create/reviewReactionMulti").size() == 1 && r.isFinishing());
        assertEquals("[\"r1\",\"r2\",\"r3\"]", server.calls("create/reviewReactionMulti").get(0).get("reviewExternalIdList"));
        TestSupport.await(() -> me.balance == 5);
        View block = checked("107").findViewById(R.id.v_multi_review_block);
        TestSupport.await(() -> block.getVisibility() == View.VISIBLE);
        assertFalse(block.findViewById(R.id.tv_action).isEnabled());
    }

    @Test
    public void fakeReviewCopiesTheTextOpensTheStoreAndReachesCreateFakeReview() {
        FragmentActivity s = open("108", "WaitingFakeReview", R.id.v_fake_review_block);
        FakeReviewDetailDialog d = dialog(screen(s), FakeReviewDetailDialog.class);
        assertEquals("Friendly town, I drop by every day", clipboard());
        d.getView().findViewById(R.id.id_n0olh1r4k7).performClick();
        assertEquals("market://details?id=com.sample.towntalk", shadowOf(s).getNextStartedActivity().getDataString());
        TestSupport.await(() -> server.calls("create/fakeReview").size() == 1);
        // After the server's check the mission goes on as an installed one.
        TestSupport.await(() -> "Install".equals(MissionRoutes.status(server.state(), TestSupport.DEVICE_ID, "108")));
        assertTrue(MissionsTab.mission(MissionsTab.open(null), "108").isTaskInstalled());
    }

    @Test
    public void recreatedReviewScreenStillAsksBeforeLeavingAndItsDialogSurvives() {
        FragmentActivity s = open("107", "Install", R.id.v_review_block);
        dialog(screen(s), ReviewDetailDialog.class).getView().findViewById(R.id.id_n0olh1r4k7).performClick();
        ActivityController<ReviewActivity> c = controller(s, ReviewActivity.class);
        // Recreated by the system (rotation), back still asks: no rating and no words yet.
        c.recreate();
        c.get().onBackPressed();
        assertEquals(2, ((LinearLayout) dialog(screen(c.get()), ReviewNotCompletedDialog.class).getDialog().findViewById(R.id.ll_items)).getChildCount());
        c.recreate();
        ReviewNotCompletedDialog nd = dialog(screen(c.get()), ReviewNotCompletedDialog.class);
        assertEquals(2, ((LinearLayout) nd.getDialog().findViewById(R.id.ll_items)).getChildCount());
        nd.getDialog().findViewById(R.id.tv_fix).performClick();
        page(c.get(), "", "{\"reviewId\":\"gp:1\",\"rating\":5,\"author\":\"Ann\",\"text\":\"lovely garden\"}");
        TestSupport.await(() -> server.calls("create/review").size() == 1 && c.get().isFinishing());
    }

    @Test
    public void missionScreenRecreatedWithTheReviewDialogOpen() {
        ActivityController<MissionActionDataScreen> c = openScreen("107", "Install", R.id.v_review_block);
        dialog(screen(c.get()), ReviewDetailDialog.class);
        // The restored dialog is built again from its arguments; the screen then shows the mission anew.
        c.recreate();
        assertFalse(c.get().isFinishing());
        View block = c.get().findViewById(R.id.v_review_block);
        TestSupport.await(() -> block.getVisibility() == View.VISIBLE);
    }

    /** Opens the mission from the missions tab in that status and taps the block's button. */
    private FragmentActivity open(String id, String status, int block) {
        return openScreen(id, status, block).get();
    }

    private ActivityController<MissionActionDataScreen> openScreen(String id, String status, int block) {
        MissionRoutes.setStatus(server.state(), TestSupport.DEVICE_ID, id, status);
        ActivityController<MissionActionDataScreen> c = missionScreen(id);
        View v = c.get().findViewById(block);
        TestSupport.await(() -> v.getVisibility() == View.VISIBLE);
        v.findViewById(R.id.tv_action).performClick();
        return c;
    }

    private static ActivityController<MissionActionDataScreen> missionScreen(String id) {
        MissionsActivity a = MissionsTab.open(null);
        MissionsTab.tap(a, id);
        return controller(a, MissionActionDataScreen.class);
    }

    /** The mission's screen opened again after a report: it waits a moment, then loads the mission. */
    private static FragmentActivity checked(String id) {
        FragmentActivity s = missionScreen(id).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return s;
    }

    private static <T extends Activity> T started(Activity from, Class<T> c) {
        return controller(from, c).get();
    }

    private static <T extends Activity> ActivityController<T> controller(Activity from, Class<T> c) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(c, next).setup();
    }

    /** The web view's page finished loading and, when given, sent a request (body) that got a reply. */
    private static void page(Activity a, String requestBody, String responseBody) {
        InterceptingWebView web = a.findViewById(R.id.web_view);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        if (requestBody != null) bridge(a).onRequest("https://play.google.com/_/batchexecute", requestBody, responseBody);
    }

    private static InterceptingWebView.JsBridge bridge(Activity a) {
        return (InterceptingWebView.JsBridge) shadowOf((InterceptingWebView) a.findViewById(R.id.web_view))
                .getJavascriptInterface(InterceptingWebView.BRIDGE);
    }

    private static void like(InterceptingWebView.JsBridge bridge, String id, String reaction) {
        bridge.onRequest("https://play.google.com/_/batchexecute", "{\"reviewId\":\"" + id + "\",\"reaction\":\"" + reaction + "\"}", "");
    }

    private static int badLikeDialogs(FragmentActivity a) {
        int n = 0;
        for (Fragment f : screen(a).getChildFragmentManager().getFragments()) if (f instanceof RemoveBadLikesDialog) n++;
        return n;
    }

    /** The fragment the activity shows in its container. */
    private static Fragment screen(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static <T extends Fragment> T dialog(Fragment host, Class<T> c) {
        TestSupport.await(() -> find(host.getChildFragmentManager(), c) != null);
        return find(host.getChildFragmentManager(), c);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> c) {
        for (Fragment f : fm.getFragments()) if (c.isInstance(f)) return c.cast(f);
        return null;
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
