/*
 * Robolectric tests of the document editor CocoDocumentActivity, run against a local server that
 * answers from BODIES. The asked list records each request as "METHOD path", and sent records that
 * request's body at the same index, so sent.get(asked.indexOf(...)) reads the body of a given
 * call. openWithAPickedFile logs in, writes a file, launches the editor in TYPE_CREATE and waits
 * for its form to load, then passes it the file's Uri as a picker result. settle polls the main
 * looper until a condition holds, and label finds a shown text view by its exact text. Every test
 * stops the server and forgets the login in finally.
 */
package com.zenmeren.wikiquiz.docs.coco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;


import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.Finger;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;
import com.zenmeren.wikiquiz.utils.ExternalAssetActivity;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.challenges.MyContentsFragment;
import app.ui.TranslationUtils;

/**
 * A document picked in the editor and published from its sheet on a phone-sized screen: the first
 * Publish opens the program box, Publish now uploads the file and creates the document in the
 * chosen folder; the expanded form, dragged up by a finger, shows its pencil, which offers the
 * catalogue, whose photo is uploaded as the document's picture. A draft opened from Go to drafts
 * is published under its own id and leaves the drafts. A file whose upload fails creates no
 * document, and the editor says so. A picked Word or text file opens in an outside viewer, which
 * the app's file provider lets read it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CocoDocumentActivityTest {
    /**
     * Map.of builds a fixed map, so the draft test copies it before changing entries. The upload
     * answers with a JSON string whose slashes are escaped, and the created document carries it as
     * a plain URL.
     */
    private static final Map<String, String> BODIES = Map.of(
            "/api/v3/folders/local", "{\"success\":true,\"result\":[{\"id\":3,\"name\":\"Reports\"}]}",
            "/api/v3/tags/local", "{\"success\":true,\"result\":{\"tags\":[\"climate\",\"energy\",\"water\",\"waste\",\"community\",\"governance\"]}}",
            "/api/v3/external_assets/photos", "{\"success\":true,\"result\":{\"photos\":[{\"id\":\"p1\",\"url_regular\":\"http://localhost:8089/p1.png\"}]}}",
            "/api/v3/external_assets/topics", "{\"success\":true,\"result\":{\"topics\":[]}}",
            "/api/v3/documents/upload", "\"http:\\/\\/localhost:8089\\/files\\/report.pdf\"",
            "/api/v3/documents/create", "{\"success\":true,\"result\":{\"awarded_points\":5}}",
            "/api/v3/documents/local/draft/77", "{\"success\":true,\"result\":{\"awarded_points\":0}}");
    /**
     * These two lists are paired by index. They are instance fields, so each test method starts
     * with empty lists.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private final List<String> sent = new CopyOnWriteArrayList<>();

    @Test
    public void pickedDocumentIsUploadedAndPublished() throws Exception {
        // Passing sent as well makes the server also record request bodies.
        HttpServer server = LoggedInWorld.serve(BODIES, asked, sent);
        try {
            CocoDocumentActivity editor = openWithAPickedFile();
            // A finger on Publish opens the program box, one on Publish now uploads and creates
            Finger.tap(label(editor, "Publish"));
            // The publish button's tag turns to "start_upload" once the program box is open, which
            // is when "Publish now" can be tapped.
            settle(() -> "start_upload".equals(editor.findViewById(R.id.bt_publish1).getTag()));
            Finger.tap(label(editor, "Publish now"));
            settle(editor::isFinishing);

            // indexOf returns -1 for a request that was never made. Requiring upload >= 0 and
            // upload < create therefore fails if either call is missing or they came in the wrong
            // order.
            int upload = asked.indexOf("POST /api/v3/documents/upload");
            int create = asked.indexOf("POST /api/v3/documents/create");
            assertTrue(asked.toString(), upload >= 0 && upload < create);
            // Reads the create call's body from the same index as its entry in asked.
            JSONObject created = new JSONObject(sent.get(create));
            // Folder 3 is the only folder BODIES offers, so the editor picks it.
            assertEquals(3, created.getInt("folder_id"));
            // The extension is taken from the picked file name report.pdf.
            assertEquals("pdf", created.getString("extension"));
            assertEquals("http://localhost:8089/files/report.pdf", created.getString("document"));
            assertTrue(created.getBoolean("is_published"));
            assertTrue(editor.isFinishing());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void failedUploadCreatesNoDocumentAndSaysSo() throws Exception {
        HttpServer server = LoggedInWorld.serve(BODIES, asked, sent);
        // The services take the file but answer the upload with a server error
        server.createContext("/api/v3/documents/upload", exchange -> {
            // The request body is read fully before answering, so the client's upload completes.
            exchange.getRequestBody().readAllBytes();
            // This handler answers the upload in place of serve's, so it records the request
            // itself.
            asked.add("POST /api/v3/documents/upload");
            // With a length of -1, sendResponseHeaders sends the 500 with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        try {
            CocoDocumentActivity editor = openWithAPickedFile();
            Finger.tap(label(editor, "Publish"));
            settle(() -> "start_upload".equals(editor.findViewById(R.id.bt_publish1).getTag()));
            Finger.tap(label(editor, "Publish now"));
            // The failure text, translated, that the editor should show.
            String failed = TranslationUtils.getTranslation(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_AL_SUBIR_EL_DOCUMENTO);
            ArrayList<View> shown = new ArrayList<>();
            // Waits until the latest dialog shows the failure text or the editor finishes,
            // whichever comes first, so a wrong finish ends the wait instead of running all
            // rounds.
            settle(() -> {
                if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(shown, failed, View.FIND_VIEWS_WITH_TEXT);
                return !shown.isEmpty() || editor.isFinishing();
            });

            // Both the upload and the missing create are checked against the recorded requests.
            assertTrue(asked.toString(), asked.contains("POST /api/v3/documents/upload"));
            assertFalse(asked.toString(), asked.contains("POST /api/v3/documents/create"));
            assertFalse(editor.isFinishing());
            assertFalse(shown.isEmpty());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void draftOpenedFromTheDraftsIsPublishedAndLeavesThem() throws Exception {
        // Draft 77 points at a PDF already on the server, so publishing it needs no file pick.
        String draft = "{\"id\":77,\"name\":\"Draft report\",\"type\":\"PDF\",\"url\":\"http://localhost:8089/files/report.pdf\"}";
        // A mutable copy, so the drafts body can be added here and emptied later.
        Map<String, String> bodies = new ConcurrentHashMap<>(BODIES);
        bodies.put("/api/v3/documents/drafts", "{\"success\":true,\"result\":{\"documents\":[" + draft + "]}}");
        HttpServer server = LoggedInWorld.serve(bodies, asked, sent);
        try {
            LoggedInWorld.logIn();
            // Go to drafts opens My contents on its drafts
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // The arguments are passed as they stand. The started intent is then built into the
            // drafts screen below.
            FragmentContainerActivity.start(host, 20, 20, -1L);
            FragmentContainerActivity drafts = Robolectric.buildActivity(FragmentContainerActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
            ShadowLooper.idleMainLooper();
            // Waits until the drafts list shows the draft by name.
            settle(() -> label(drafts, "Draft report") != null);
            Finger.tap(label(drafts, "Draft report"));
            // The tap on the draft starts the editor from the drafts screen, so its intent is read
            // there.
            CocoDocumentActivity editor = Robolectric.buildActivity(CocoDocumentActivity.class,
                    Shadows.shadowOf(drafts).getNextStartedActivity()).setup().visible().get();
            // Waits until the tags have been fetched and the folders are loaded before publishing.
            settle(() -> asked.contains("GET /api/v3/tags/local") && editor.controller.presenter.contentItems != null);
            Finger.tap(label(editor, "Publish"));
            settle(() -> "start_upload".equals(editor.findViewById(R.id.bt_publish1).getTag()));
            // Emptied before "Publish now", so the drafts list's reload after publishing finds no
            // draft.
            bodies.put("/api/v3/documents/drafts", "{\"success\":true,\"result\":{\"documents\":[]}}");
            Finger.tap(label(editor, "Publish now"));
            settle(editor::isFinishing);

            // A draft is published with a PUT to its own id, not with a create call.
            JSONObject published = new JSONObject(sent.get(asked.indexOf("PUT /api/v3/documents/local/draft/77")));
            assertEquals(3, published.getInt("folder_id"));
            assertTrue(published.getBoolean("is_published"));
            // Waits for the drafts screen to refresh its count.
            settle(() -> label(drafts, "0 drafts") != null);
            assertEquals(0, ((MyContentsFragment) drafts.getSupportFragmentManager().getFragments().get(0)).draftsFragment.draftAdapter.getItemCount());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void pictureComesFromTheCatalogue() throws Exception {
        HttpServer server = LoggedInWorld.serve(BODIES, asked, sent);
        try {
            CocoDocumentActivity editor = openWithAPickedFile();
            Finger.tap(label(editor, "Edit publication"));
            // 3 is BottomSheetBehavior's STATE_EXPANDED, so the wait ends once the publication
            // form is open.
            settle(() -> editor.controller.presenter.sheetBehavior.getState() == 3);
            // A finger drags the form up, so that its pencil comes on the screen
            Finger.drag(editor.findViewById(R.id.sv_create_document));
            // The pencil opens a dialog of picture sources, and the second tap chooses the
            // catalogue icon in it.
            Finger.tap(editor.findViewById(R.id.iv_big_icon_pencil));
            Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_icon_unsplash));
            Intent next = Shadows.shadowOf(editor).getNextStartedActivity();
            while (next.getComponent() == null) next = Shadows.shadowOf(editor).getNextStartedActivity(); // the file manager's chooser
            assertEquals(ExternalAssetActivity.class.getName(), next.getComponent().getClassName());
            // Builds the catalogue screen from the intent found above and shows it.
            ExternalAssetActivity catalogue = Robolectric.buildActivity(ExternalAssetActivity.class, next).setup().visible().get();
            // Waits until the catalogue has laid out at least one photo.
            settle(() -> catalogue.imageRecyclerView.getChildCount() > 0);
            Finger.tap(catalogue.imageRecyclerView.getChildAt(0));
            settle(() -> asked.contains("POST /api/v3/external_assets/upload"));
            // The upload names p1, the only photo in the catalogue's body.
            assertEquals("p1", new JSONObject(sent.get(asked.indexOf("POST /api/v3/external_assets/upload"))).getString("photo_id"));
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    public void aPickedWordFileOpensInAViewerThatMayReadIt() throws Exception {
        // Both file tests run the same steps with a different name and content.
        assertOpensInAViewerThatMayReadIt("plan.docx", "plan");
    }

    @Test
    public void aPickedTextFileOpensInAViewerToo() throws Exception {
        assertOpensInAViewerThatMayReadIt("notes.txt", "notes");
    }

    /** The picked file of that name and text goes to an outside viewer, which the app's file provider serves it to. */
    private void assertOpensInAViewerThatMayReadIt(String name, String text) throws Exception {
        HttpServer server = LoggedInWorld.serve(BODIES, asked, sent);
        try {
            // Called before opening and again in finally, around the file provider's use.
            LoggedInWorld.forgetFileProviderRoots();
            CocoDocumentActivity editor = openWithAPickedFile(name, text);
            Intent viewer = Shadows.shadowOf(editor).getNextStartedActivity();
            while (viewer != null && !Intent.ACTION_VIEW.equals(viewer.getAction())) viewer = Shadows.shadowOf(editor).getNextStartedActivity(); // the file manager's chooser
            assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // Queries the viewer's content Uri through the app's resolver; the provider must
            // report the picked file's name.
            try (Cursor file = editor.getContentResolver().query(viewer.getData(), null, null, null, null)) {
                assertTrue(file.moveToFirst());
                assertEquals(name, file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            }
        } finally {
            LoggedInWorld.forgetFileProviderRoots();
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    /** The editor of a new document, logged in, once the file manager has handed back a PDF. */
    private CocoDocumentActivity openWithAPickedFile() throws Exception {
        // The default pick is a small PDF named report.pdf.
        return openWithAPickedFile("report.pdf", "%PDF-1.4 report");
    }

    /** The same, once the file manager has handed back the file of that name and text. */
    private CocoDocumentActivity openWithAPickedFile(String name, String text) throws Exception {
        LoggedInWorld.logIn();
        // Read access to storage is granted so the editor may read the picked file.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The file is written in the app's own files directory, which the Uri below points to.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A null second argument and TYPE_CREATE open the editor for a new document.
        CocoDocumentActivity.launch(host, null, "TYPE_CREATE");
        CocoDocumentActivity editor = Robolectric.buildActivity(CocoDocumentActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().visible().get();
        // The form is whole once its folders and its tags are shown
        settle(() -> editor.controller.presenter.tagList.getChildCount() > 0 && editor.controller.presenter.contentItems != null);
        // Hands the file's Uri to onActivityResult directly, as the file manager's result would.
        // The request code 4000 is passed as it stands.
        editor.onActivityResult(4000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return editor;
    }


    /** The shown text view of the screen that reads the label. */
    private static View label(Activity screen, String text) {
        // findViewsWithText matches text that contains the label, ignoring case. So "Publish" also
        // finds "Publish now", and the exact-equality check below keeps only the right view.
        List<View> found = new ArrayList<>();
        // The cast is needed because findViewsWithText takes an ArrayList.
        screen.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        // Returns null when no shown view matches, which lets settle keep waiting.
        return null;
    }

    /**
     * The condition is checked before each round, so a condition already true returns at once.
     * Otherwise it runs at most 250 rounds of a 20 ms sleep plus a 200 ms looper idle. It returns
     * quietly on timeout, and the caller's assertions report the failure.
     */
    private static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }
}
