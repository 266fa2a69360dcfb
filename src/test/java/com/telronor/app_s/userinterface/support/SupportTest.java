package com.telronor.app_s.userinterface.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.TestSupport;
import com.telronor.app_s.networking.expts.HelpException;
import com.telronor.app_s.userinterface.api_error.SupportErrorScreen;
import com.telronor.app_s.userinterface.b.loading.LoadingBaseFragment;
import com.telronor.app_s.userinterface.support.faq_details.FaqDetailsScreen;
import com.telronor.app_s.userinterface.support.my_requests.MyRequestsScreen;
import com.telronor.app_s.userinterface.support.ticket_detail.TicketDetailScreen;
import com.telronor.app_s.userinterface.support.ticket_detail.image_send.ImageSendFragment;
import com.telronor.app_s.userinterface.support.ticket_detail.image_view.ImageViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import stub.server.BackendServer;
import stub.server.State;
import stub.server.routes.SupportRoutes;

/** Help and support against the backend stand-in: help hub, FAQ answer, ticket chat, error screen. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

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
    }

    @Test
    public void helpHubShowsServerQuestionsAndRequestCount() {
        SupportRoutes.openTicket(server.state(), customer.id, "Coins missing");
        SupportRoutes.openTicket(server.state(), customer.id, "Payout late");
        RecyclerView rv = hub(Robolectric.buildActivity(HelpScreen.class).setup().get());

        LinearLayout questions = rv.getChildAt(0).findViewById(R.id.ll_content);
        assertEquals(3, questions.getChildCount());
        assertTrue(text(questions.getChildAt(0), R.id.tv_text).startsWith("When do I get the coins for a mission?"));
        assertEquals("My requests (2)", text(rv.getChildAt(1), R.id.tv_my_requests));
    }

    @Test
    public void questionOpensItsAnswer() {
        HelpScreen help = Robolectric.buildActivity(HelpScreen.class).setup().get();
        LinearLayout questions = hub(help).getChildAt(0).findViewById(R.id.ll_content);
        questions.getChildAt(1).performClick();

        FaqDetailsScreen details = Robolectric.buildActivity(FaqDetailsScreen.class, next(help, FaqDetailsScreen.class)).setup().get();
        assertEquals("How long does a withdrawal take?", text(details.getWindow().getDecorView(), R.id.tv_question));
        assertTrue(text(details.getWindow().getDecorView(), R.id.tv_answer).startsWith("A payout request is handled"));
    }

    @Test
    public void newRequestCreatesTicketAndReplyGoesIntoIt() {
        HelpScreen help = Robolectric.buildActivity(HelpScreen.class).setup().get();
        hub(help).getChildAt(1).findViewById(R.id.tv_leave_request).performClick();
        TicketDetailScreen chat = Robolectric.buildActivity(TicketDetailScreen.class, next(help, TicketDetailScreen.class)).setup().get();
        View root = chat.getWindow().getDecorView();
        assertEquals(View.GONE, root.findViewById(R.id.vg_close).getVisibility());

        send(root, "My coins did not come");
        TestSupport.await(() -> tickets().size() == 1 && items(0).size() == 1);
        TestSupport.await(() -> root.findViewById(R.id.vg_close).getVisibility() == View.VISIBLE);
        send(root, "It was the Puzzle Garden mission");
        TestSupport.await(() -> items(0).size() == 2);

        assertEquals(1, tickets().size());
        String id = String.valueOf(tickets().get(0).get("id"));
        assertEquals(null, server.calls("create/supportTicket").get(0).get("ticketId"));
        assertEquals(id, server.calls("create/supportTicket").get(1).get("ticketId"));
        assertEquals("It was the Puzzle Garden mission", items(0).get(1).get("text"));
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        TestSupport.await(() -> rv.getAdapter().getItemCount() == 6);
    }

    @Test
    public void screenshotIsSentWithItsCaptionAndOpensFullScreen() throws Exception {
        long id = SupportRoutes.openTicket(server.state(), customer.id, "Payout late");
        TicketDetailScreen chat = openFromMyRequests().get();
        File png = File.createTempFile("shot", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(png.toPath(), bytes);
        Fragment chatFragment = chat.getSupportFragmentManager().getFragments().get(0);
        View preview = pick(chat, png.getAbsolutePath()).getView();
        ((EditText) preview.findViewById(R.id.et_message)).setText("The payout screen");
        preview.findViewById(R.id.iv_send).performClick();

        TestSupport.await(() -> items(0).size() == 2);
        Map<String, Object> sent = items(0).get(1);
        assertEquals("The payout screen", sent.get("text"));
        assertEquals(String.valueOf(id), server.calls("create/supportTicket").get(0).get("ticketId"));
        try (InputStream in = new URL((String) sent.get("screenshot")).openStream()) {
            assertArrayEquals(bytes, readAll(in));
        }

        RecyclerView rv = chat.findViewById(R.id.recycler_view);
        TestSupport.await(() -> rv.getAdapter().getItemCount() == 6);
        rv.scrollToPosition(4);
        TestSupport.await(() -> rv.findViewHolderForAdapterPosition(4) != null);
        View photo = rv.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.vg_photo);
        assertEquals(View.VISIBLE, photo.getVisibility());
        photo.performClick();
        TestSupport.await(() -> find(chatFragment, ImageViewFragment.class) != null);
    }

    @Test
    public void unreadableScreenshotSendsNothingAndShowsTheFailView() {
        TicketDetailScreen chat = Robolectric.buildActivity(TicketDetailScreen.class).setup().get();
        View preview = pick(chat, null).getView();
        ((EditText) preview.findViewById(R.id.et_message)).setText("The payout screen");
        preview.findViewById(R.id.iv_send).performClick();

        View fail = chat.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.id_1vywek0z6o);
        TestSupport.await(() -> fail.getVisibility() == View.VISIBLE || !server.calls("create/supportTicket").isEmpty());
        assertTrue(server.calls("create/supportTicket").isEmpty());
        assertEquals("No connection", ((TextView) ((ViewGroup) fail).getChildAt(0)).getText().toString());
        assertTrue(tickets().isEmpty());
    }

    @Test
    public void screenshotDialogSurvivesRecreationAndSendsIntoTheSameTicket() throws Exception {
        long id = SupportRoutes.openTicket(server.state(), customer.id, "Payout late");
        ActivityController<TicketDetailScreen> controller = openFromMyRequests();
        File png = File.createTempFile("shot", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        View preview = pick(controller.get(), png.getAbsolutePath()).getView();
        ((EditText) preview.findViewById(R.id.et_message)).setText("Before the restart");

        TicketDetailScreen chat = controller.recreate().get();
        Fragment chatFragment = chat.getSupportFragmentManager().getFragments().get(0);
        TestSupport.await(() -> find(chatFragment, ImageSendFragment.class) != null);
        find(chatFragment, ImageSendFragment.class).getView().findViewById(R.id.iv_send).performClick();

        TestSupport.await(() -> !server.calls("create/supportTicket").isEmpty());
        assertEquals(String.valueOf(id), server.calls("create/supportTicket").get(0).get("ticketId"));
        TestSupport.await(() -> items(0).size() == 2);
        assertEquals(1, tickets().size());
        assertEquals("Before the restart", items(0).get(1).get("text"));
        assertNotNull(items(0).get(1).get("screenshot"));
        RecyclerView rv = chat.findViewById(R.id.recycler_view);
        TestSupport.await(() -> rv.getAdapter().getItemCount() == 6);
    }

    @Test
    public void closingEndsTheChat() {
        long id = SupportRoutes.openTicket(server.state(), customer.id, "Coins missing");
        SupportRoutes.reply(server.state(), id, "We have added them");
        TicketDetailScreen chat = openFromMyRequests().get();
        RecyclerView rv = chat.findViewById(R.id.recycler_view);
        TestSupport.await(() -> rv.findViewHolderForAdapterPosition(4) != null);
        assertEquals("We have added them", text(rv.findViewHolderForAdapterPosition(4).itemView, R.id.tv_message));

        chat.findViewById(R.id.vg_close).performClick();
        TestSupport.await(() -> chat.findViewById(R.id.ll_message).getVisibility() == View.GONE);
        assertEquals(View.GONE, chat.findViewById(R.id.vg_close).getVisibility());
        assertEquals(SupportRoutes.STATUS_CLOSED, tickets().get(0).get("status"));
        assertEquals(7, rv.getAdapter().getItemCount());
    }

    @Test
    public void emptyMessageSendsNothing() {
        TicketDetailScreen chat = Robolectric.buildActivity(TicketDetailScreen.class).setup().get();
        View root = chat.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.et_message)).setText("   ");
        assertFalse(root.findViewById(R.id.iv_send).isEnabled());
        root.findViewById(R.id.iv_send).performClick();
        TestSupport.await(() -> true);
        assertTrue(server.calls("create/supportTicket").isEmpty());
        assertTrue(tickets().isEmpty());
    }

    @Test
    public void supportErrorScreenShowsServerTextAndLeadsToHelp() {
        MyRequestsScreen screen = Robolectric.buildActivity(MyRequestsScreen.class).setup().get();
        Fragment requests = screen.getSupportFragmentManager().getFragments().get(0);
        ((LoadingBaseFragment) requests).handleSupportException(new HelpException("Your account is under review"));

        SupportErrorScreen error = Robolectric.buildActivity(SupportErrorScreen.class, next(screen, SupportErrorScreen.class)).setup().get();
        assertEquals("Your account is under review", text(error.getWindow().getDecorView(), R.id.tv_error_text));
        error.findViewById(R.id.tv_contact_support).performClick();
        assertNotNull(next(error, HelpScreen.class));
    }

    // helpers

    /** Answers the gallery's query with the path of the picked file. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The hub's list, once the server's answer is shown (questions, requests, privacy policy below). */
    private static RecyclerView hub(FragmentActivity help) {
        RecyclerView rv = help.findViewById(R.id.recycler_view);
        TestSupport.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3 && rv.getChildCount() >= 2);
        return rv;
    }

    /** The ticket chat, opened from the first row of the user's requests. */
    private ActivityController<TicketDetailScreen> openFromMyRequests() {
        MyRequestsScreen list = Robolectric.buildActivity(MyRequestsScreen.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        TestSupport.await(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.vg_container) != null);
        rv.getChildAt(0).findViewById(R.id.vg_container).performClick();
        return Robolectric.buildActivity(TicketDetailScreen.class, next(list, TicketDetailScreen.class)).setup();
    }

    /** Picks the gallery image at that path (null: the gallery gives no path) in the chat; returns the send dialog it opens. */
    private static ImageSendFragment pick(TicketDetailScreen chat, String path) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.findViewById(R.id.ll_message).findViewById(R.id.iv_photo).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Gallery.path = path;
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/images/1")));
        Fragment chatFragment = chat.getSupportFragmentManager().getFragments().get(0);
        TestSupport.await(() -> find(chatFragment, ImageSendFragment.class) != null);
        return find(chatFragment, ImageSendFragment.class);
    }

    private static void send(View root, String message) {
        ((EditText) root.findViewById(R.id.et_message)).setText(message);
        assertTrue(root.findViewById(R.id.iv_send).isEnabled());
        root.findViewById(R.id.iv_send).performClick();
    }

    private static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Fragment> T find(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private List<Map<String, Object>> tickets() {
        return SupportRoutes.tickets(server.state());
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> items(int ticket) {
        return (List<Map<String, Object>>) tickets().get(ticket).get("items");
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
