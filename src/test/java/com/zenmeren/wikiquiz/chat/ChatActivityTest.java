/*
 * Tests the chat room screen end to end against a local HTTP stub: a room is opened through the
 * same navigator call the chat list uses, its first page of messages is fetched and shown, and
 * sent messages are observed in the socket's event queue file instead of over a live socket.
 * Replies are injected by calling the socket's handler directly. Each test may pre-fill response
 * bodies before openRoom, which starts the stub and waits for the first page; tearDown stops it
 * and clears the static state that would outlive the test.
 */
package com.zenmeren.wikiquiz.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.Finger;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.chat.ChatMessageAdapter;
import app.model.Conversation;
import app.socket.RoomJoinHandler;
import app.ui.Navigator;

/**
 * A direct room with maria (user_world_id 9), opened as the chat list opens it: its page of
 * messages from both sides, and a message sent over the socket (queued while it is down) and
 * answered through the socket's send_message_response_v2 handler, both shown on a phone's screen
 * between the room's header and its comment bar; a PDF picked from the
 * attachment sheet is uploaded and sent to the room as a document message; a shared document's
 * card shows the document's name.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Three messages, the last with id 9003; that id matches the room's user_pointer and the page
     * URL that the room requests. The first message comes from user_world_id 420, the other two
     * from 9.
     */
    private static final String PAGE = "{\"success\":true,\"messages\":["
            + "{\"id\":9001,\"type\":1,\"room_id\":55,\"send_date\":1700000000,\"payload\":\"Hola Maria\",\"user_world_id\":420},"
            + "{\"id\":9002,\"type\":1,\"room_id\":55,\"send_date\":1700000060,\"payload\":\"Hola Ana\",\"user_world_id\":9},"
            + "{\"id\":9003,\"type\":1,\"room_id\":55,\"send_date\":1700000120,\"payload\":\"Que tal?\",\"user_world_id\":9}]}";

    /**
     * Request path to response body; tests add their own entries before openRoom serves the map.
     */
    private final Map<String, String> bodies = new HashMap<>();
    /**
     * One entry per request the stub receives, in the "METHOD path" form that the assertions
     * match.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        LoggedInWorld.forget();
        // The room's members stay in ChatActivity's static list, which outlives this test's app.
        ChatActivity.chatUsers = null;
    }

    @Test
    public void roomShowsBothSidesMessagesOnce() throws Exception {
        ChatActivity chat = openRoom();
        // The page is asked for starting from message 9003, 25 at a time, as the URL shows.
        assertTrue(asked.toString(), asked.contains("GET /api/v3/chat/rooms/55/messages/9003/25"));
        assertEquals("[Hola Maria, Hola Ana, Que tal?]", shownTexts(chat).toString());
        // The logged-in user's own message is aligned to the end and the other member's to the
        // start.
        assertEquals(Gravity.END, gravityOfRow(chat, 0));
        assertEquals(Gravity.START, gravityOfRow(chat, 1));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void sentMessageGoesToTheSocketAndTheAnswerIsShown() throws Exception {
        ChatActivity chat = openRoom();
        chat.messageInput.setText("Nos vemos");
        Finger.tap(chat.findViewById(R.id.dialog_comment_send_button));
        // The request is found in the queue file, which shows the message was stored for sending
        // rather than lost.
        assertTrue(queuedEvents(), queuedEvents().contains(
                "send_message_request#{\"message\":{\"payload\":\"Nos vemos\",\"type\":1},\"room_id\":55}"));

        // Calling the handler directly stands in for the socket delivering a new message from user
        // 9 in room 55.
        new RoomJoinHandler(WikiQuizApplication.appComponent).call(new JSONObject("{\"success\":true,\"user_world_id\":9,"
                + "\"message\":{\"id\":9005,\"type\":1,\"room_id\":55,\"send_date\":1700000300,\"payload\":\"Vale\",\"user_world_id\":9},"
                + "\"room\":{\"type\":1},\"user_worlds_ids\":[9,420]}"));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // Only rows with a visible area count, so all five must fit between the header and the
        // comment bar.
        assertEquals("[Hola Maria, Hola Ana, Que tal?, Nos vemos, Vale]", textsOnScreen(chat).toString());
        // Only the start of the JSON is matched; it shows the received message 9005 was
        // acknowledged through the queue.
        assertTrue(queuedEvents(), queuedEvents().contains("notify_message_received#{\"message_id\":9005,"));
        Finger.tap(chat.findViewById(R.id.iv_header_chat_arrow_back));
        assertTrue(chat.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void pickedPdfIsUploadedAndItsMessageShownInTheRoom() throws Exception {
        // With the permission already granted, the attachment sheet goes straight to the document
        // picker.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The upload service answers with the stored file's location as a bare JSON string.
        bodies.put("/api/v3/documents/upload", "\"http://localhost:8089/files/uploads/report.pdf\"");
        // The documentation service registers the uploaded file and answers with its id 9100 and
        // type 3.
        bodies.put("/api/v3/chat/documentation", "{\"success\":true,\"result\":{\"id\":9100,\"name\":\"report.pdf\",\"type\":3}}");
        ChatActivity chat = openRoom();
        Finger.tap(chat.findViewById(R.id.dialog_comment_share_doc_button));
        Finger.tap(chat.findViewById(R.id.tv_upload_doc_document));
        // 4000 is the request code the document option uses to start the picker; the result below
        // is delivered under the same code.
        assertEquals(4000, Shadows.shadowOf(chat).getNextStartedActivityForResult().requestCode);
        File pdf = new File(chat.getFilesDir(), "report.pdf");
        // A few bytes with a PDF header are enough for a file the picker could return; it is
        // written where the app can read it.
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.UTF_8));
        Shadows.shadowOf(chat).callOnActivityResult(4000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        // Polls until the upload sheet holds the result of both requests.
        for (int i = 0; i < 250 && chat.uploadSheet.pendingResult == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        assertTrue(asked.toString(), asked.containsAll(List.of("POST /api/v3/documents/upload", "POST /api/v3/chat/documentation")));
        Finger.tap(chat.findViewById(R.id.tv_content_bs_comment_accept_button));
        // The sent message carries the registered document's id, 9100, as its payload and type 3.
        assertTrue(queuedEvents(), queuedEvents().contains("send_message_request#{\"message\":{\"payload\":\"9100\",\"type\":3},\"room_id\":55}"));
        // Three messages from the page plus the new document message.
        assertEquals(4, chat.adapter.getItemCount());
        assertEquals(3, (int) chat.messageList.get(3).getActivityType());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void sharedDocumentsCardShowsItsName() throws Exception {
        // maria's second message shares the document 107, which the room asks for by its id
        bodies.put("/api/v3/chat/rooms/55/messages/9003/25", PAGE.replace("\"type\":1,\"room_id\":55,\"send_date\":1700000060,\"payload\":\"Hola Ana\"",
                "\"type\":2,\"room_id\":55,\"send_date\":1700000060,\"payload\":\"107\""));
        // The room fetches document 107 by id and fills the card from its name.
        bodies.put("/api/v3/documents/local/107", "{\"success\":true,\"result\":{\"id\":107,\"name\":\"Water tips\",\"type\":\"HTML\","
                + "\"type_i18n\":\"HTML\",\"url\":\"http://localhost:8089/files/tips.html\"}}");
        ChatActivity chat = openRoom();
        // Row 1 is the message that was turned into a document share.
        TextView title = ((ChatMessageAdapter.MessageViewHolder) chat.recyclerView.findViewHolderForAdapterPosition(1)).documentTitle;
        // The title starts out empty and is filled once the document request is answered.
        for (int i = 0; i < 250 && title.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        assertEquals("Water tips", title.getText().toString());
        // The title must also have a visible area on the phone-sized screen, not merely a text
        // value.
        assertTrue(title.isShown() && title.getGlobalVisibleRect(new Rect()));
    }

    private ChatActivity openRoom() throws Exception {
        // putIfAbsent keeps a page body that a test set for itself.
        bodies.putIfAbsent("/api/v3/chat/rooms/55/messages/9003/25", PAGE);
        server = LoggedInWorld.serve(bodies, asked);
        LoggedInWorld.logIn();
        // A bare activity plays the chat list, so the Intent that opens the room is the one the
        // navigator builds.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The room as the chat list receives it: id 55, last message 9003 and the other member
        // with user_world_id 9.
        Conversation room = new Conversation(new JSONObject("{\"id\":55,\"type\":1,\"user_pointer\":9003,\"other_user_pointer\":9001,"
                + "\"total_unread_messages\":0,\"write_enabled\":true,\"last_message\":{\"id\":9003,\"type\":1,\"room_id\":55,"
                + "\"send_date\":1700000120,\"payload\":\"Que tal?\",\"user_world_id\":9},"
                + "\"user\":{\"id\":3,\"user_world_id\":9,\"username\":\"maria\",\"name\":\"Maria\",\"last_name\":\"Gil\"}}"));
        Navigator.openChatRoom(list, room, true, false);
        // The room screen is built from the Intent the navigator started, so it gets exactly the
        // extras a real open passes.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, Shadows.shadowOf(list).getNextStartedActivity())
                .setup().get();
        // Waits until the three messages of the first page are in the adapter.
        for (int i = 0; i < 250 && chat.adapter.getItemCount() < 3; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        return chat;
    }

    /**
     * Lays the list out over a 1080×10000 area so every adapter position has a bound holder;
     * findViewHolderForAdapterPosition returns null for rows that are not laid out.
     */
    private static List<String> shownTexts(ChatActivity chat) {
        chat.recyclerView.measure(0, 0);
        chat.recyclerView.layout(0, 0, 1080, 10000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < chat.adapter.getItemCount(); i++) {
            ChatMessageAdapter.MessageViewHolder row = (ChatMessageAdapter.MessageViewHolder) chat.recyclerView.findViewHolderForAdapterPosition(i);
            texts.add(row.contentText.getText().toString());
        }
        return texts;
    }

    /** The texts of the rows that the room's own layout puts on the screen. */
    private static List<String> textsOnScreen(ChatActivity chat) {
        List<String> texts = new ArrayList<>();
        // Unlike shownTexts, reads only the children that the activity's own layout created, and
        // keeps those with height and a visible area.
        for (int i = 0; i < chat.recyclerView.getChildCount(); i++) {
            ChatMessageAdapter.MessageViewHolder row = (ChatMessageAdapter.MessageViewHolder) chat.recyclerView.getChildViewHolder(chat.recyclerView.getChildAt(i));
            if (row.contentText.getHeight() > 0 && row.contentText.getGlobalVisibleRect(new Rect())) texts.add(row.contentText.getText().toString());
        }
        return texts;
    }

    private static int gravityOfRow(ChatActivity chat, int position) {
        ChatMessageAdapter.MessageViewHolder row = (ChatMessageAdapter.MessageViewHolder) chat.recyclerView.findViewHolderForAdapterPosition(position);
        // Masking keeps only the horizontal part, so END combined with a vertical gravity still
        // compares equal to Gravity.END.
        return ((RelativeLayout) row.commentContainer).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
    }

    /**
     * The socket component stores its queued events in this file of the app's private storage,
     * read here as one string.
     */
    private static String queuedEvents() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().openFileInput("socket_events")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
