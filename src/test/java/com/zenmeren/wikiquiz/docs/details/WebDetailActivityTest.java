package com.zenmeren.wikiquiz.docs.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.document.DocumentNavigator;
import app.document.ui.DocumentActionsView;
import app.model.ContentItem;
import app.model.CurrentColorRecord;
import app.model.UserSession;
import app.socket.SocketHelper;
import app.sync.SyncRecord;
import app.ui.GameJsonParser;
import com.zenmeren.wikiquiz.Finger;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

/**
 * A web item opened by the navigator: its detail screen comes up with the item and shows its
 * name in the details sheet, and its send-to-chat button shares it to a chat room on a phone,
 * once the question naming the item and the room is accepted. On a phone, a finger on its
 * comment send button sends the comment typed, and one on its back arrow leaves. A completion of
 * another item leaves the screen waiting for its own, which shows the points. A downloaded office
 * file goes to an outside viewer through the app's file provider, with leave to read it. Turned
 * to landscape and back, the screen shows its details sheet again.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDetailActivityTest {

    @Test
    public void showsTheItemItWasGiven() throws Exception {
        List<String> answered = new CopyOnWriteArrayList<>();
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), answered);
        try {
            // The theme and world that the splash screen keeps (GET_THEME) before any content opens.
            CurrentColorRecord theme = new CurrentColorRecord();
            GameJsonParser.readTheme(theme, new JSONObject("{\"color_1\":\"2E7D32\",\"color_2\":\"1B5E20\",\"color_3\":\"81C784\",\"color_4\":\"C8E6C9\",\"color_5\":\"FFFFFF\",\"login_text_color\":\"000000\",\"support_color\":\"2E7D32\"}"));
            UserSession world = new UserSession();
            GameJsonParser.readWorld(world, new JSONObject("{\"id\":7,\"name\":\"ESG\",\"world_token\":\"local\"}"));
            for (SyncRecord record : new SyncRecord[] {theme, world}) {
                record.setExpiration(Long.MAX_VALUE);
                record.markPersisted();
                record.save();
            }
            ContentItem item = new ContentItem(new JSONObject("{\"id\":42,\"name\":\"Climate report\",\"type\":\"URL\","
                    + "\"icon\":\"http://localhost:8089/icon.png\",\"url\":\"http://localhost:8089/report\"}"), false);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            DocumentNavigator.openDocument(item, host, 0, false);
            Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
            WebDetailActivity detail = Robolectric.buildActivity(WebDetailActivity.class, intent).setup().get();
            // The details sheet asks who completed the item; its answer is handled on the main looper.
            for (int i = 0, settled = 0; i < 200 && settled < 10; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                settled += answered.contains("GET /api/v3/documents/42/completed_users") ? 1 : 0;
            }
            TextView name = detail.findViewById(R.id.tv_item_document_name);
            assertEquals(Long.valueOf(42), detail.document.getId());
            assertEquals("Climate report", name.getText().toString());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void sendToChatSharesTheItemWithTheChosenRoom() throws Exception {
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/chat/rooms/local", "{\"success\":true,\"rooms\":[{\"id\":4,\"type\":1,"
                + "\"write_enabled\":true,\"user\":{\"id\":12,\"user_world_id\":12,\"username\":\"dora\",\"name\":\"Dora\",\"last_name\":\"Paz\"}}]}"), new CopyOnWriteArrayList<>());
        try {
            // Sending to chat needs the world's chat_share_documents and a visible chat tab (type 19).
            LoggedInWorld.logIn(4102444800L, "", "\"chat_share_documents\":true,", "{\"id\":19,\"name\":\"Chat\",\"sort\":1,\"visible\":true,\"world_tab_id\":119}", "");
            // Parsed as a folder's list parses it, into the documents' cache that the room list reads.
            ContentItem item = new ContentItem(new JSONObject("{\"id\":42,\"name\":\"Climate report\",\"type\":\"URL\",\"url\":\"http://localhost:8089/report\"}"), true);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            DocumentNavigator.openDocument(item, host, 0, false);
            WebDetailActivity detail = Robolectric.buildActivity(WebDetailActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
            Finger.tap(detail.findViewById(R.id.layout_action_bar).findViewById(R.id.show_doc_send_chat_button));
            RecyclerView rooms = null;
            for (int i = 0; i < 250 && (rooms == null || rooms.getChildCount() == 0); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                rooms = detail.findViewById(R.id.fragment_settings).findViewById(R.id.recycler_fragment_chat);
            }
            assertEquals(3, detail.detailController.chatSender.sheetBehavior.getState());
            Finger.tap(rooms.getChildAt(0).findViewById(R.id.tv_item_friend_name_surname));
            AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Share Climate report with Dora Paz?", ((TextView) question.findViewById(android.R.id.message)).getText().toString());
            Finger.tap(question.getButton(DialogInterface.BUTTON_POSITIVE));
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            try (InputStream in = RuntimeEnvironment.getApplication().openFileInput("socket_events")) {
                String queued = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(queued, queued.contains("send_message_request#{\"message\":{\"payload\":\"42\",\"type\":2},\"room_id\":4}"));
            }
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aFingerSendsACommentAndTheBackArrowLeaves() throws Exception {
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), new CopyOnWriteArrayList<>());
        try {
            WebDetailActivity detail = openClimateReport();
            DocumentActionsView actions = detail.detailController.infoPanel;
            // A finger on comment opens the comments sheet and the comment box below it; the sheet's close icon lowers the sheet
            Finger.tap(actions.commentDocButton);
            Finger.tap(detail.findViewById(R.id.iv_additional_data_close_sheet));
            actions.commentInput.setText("Good read");
            Finger.tap(actions.commentSendButton);
            // Sent (the socket holds it until it connects): the box is emptied and closed
            assertEquals("", actions.commentInput.getText().toString());
            assertEquals(View.GONE, actions.commentLayout.getVisibility());
            Finger.tap(detail.findViewById(R.id.iv_back));
            assertTrue(detail.isFinishing());
        } finally {
            SocketHelper.socket.close();
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void aCompletionOfAnotherItemLeavesItWaitingForItsOwn() throws Exception {
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), new CopyOnWriteArrayList<>());
        try {
            WebDetailActivity detail = openClimateReport();
            // The socket tells of another item's completion first, then of this one's, with its points.
            WikiQuizApplication.appComponent.showAnimation(new ContentItem(new JSONObject("{\"id\":43,\"name\":\"Water tips\",\"type\":\"URL\"}"), false), 5);
            assertFalse(detail.detailController.document.isCompleted());
            WikiQuizApplication.appComponent.showAnimation(detail.document, 5);
            assertTrue(detail.detailController.document.isCompleted());
            assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.gif_complete_document_animation_dialog) != null));
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void aDownloadedOfficeFileGoesToAViewerThatMayReadIt() throws Exception {
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), new CopyOnWriteArrayList<>());
        try {
            LoggedInWorld.forgetFileProviderRoots();
            LoggedInWorld.logIn();
            ContentItem item = new ContentItem(new JSONObject("{\"id\":44,\"name\":\"Energy plan\",\"type\":\"DOC\",\"url\":\"http://localhost:8089/files/plan.docx\"}"), false);
            // The download that an earlier visit made
            item.getLocalFile().getParentFile().mkdirs();
            Files.write(item.getLocalFile().toPath(), "plan".getBytes(StandardCharsets.UTF_8));
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            DocumentNavigator.openDocument(item, host, 0, false);
            WebDetailActivity detail = Robolectric.buildActivity(WebDetailActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
            Intent viewer = Shadows.shadowOf(detail).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_VIEW, viewer.getAction());
            assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", viewer.getType());
            // The app's file provider serves the downloaded file under that address
            try (Cursor file = detail.getContentResolver().query(viewer.getData(), null, null, null, null)) {
                assertTrue(file.moveToFirst());
                assertEquals(4, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
            }
        } finally {
            LoggedInWorld.forgetFileProviderRoots();
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void turningToLandscapeAndBackShowsTheDetailsSheetAgain() throws Exception {
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), new CopyOnWriteArrayList<>());
        try {
            WebDetailActivity detail = openClimateReport();
            View sheet = detail.detailController.bottomSheetContainer;
            RuntimeEnvironment.setQualifiers("+land");
            detail.onConfigurationChanged(detail.getResources().getConfiguration());
            assertEquals(View.GONE, sheet.getVisibility());
            RuntimeEnvironment.setQualifiers("+port");
            detail.onConfigurationChanged(detail.getResources().getConfiguration());
            assertEquals(View.VISIBLE, sheet.getVisibility());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }


    /** Logs in and opens the web item 42 as the navigator opens it. */
    private static WebDetailActivity openClimateReport() throws Exception {
        LoggedInWorld.logIn();
        ContentItem item = new ContentItem(new JSONObject("{\"id\":42,\"name\":\"Climate report\",\"type\":\"URL\",\"url\":\"http://localhost:8089/report\"}"), false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DocumentNavigator.openDocument(item, host, 0, false);
        return Robolectric.buildActivity(WebDetailActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
    }
}
