/*
 * Drives the profile screen and the avatar picker against the stub server after a stored login.
 * open() logs in, starts ProfileActivity with the user's id and polls until the name field fills;
 * the first two tests share it. The third test goes through the avatar screen's second source,
 * recreates the screen before the camera result arrives, and expects the photo to reach the photo
 * editor. Each test stops its server in finally so that the next test can bind the same port.
 */
package com.zenmeren.wikiquiz.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.iseazy.esgapp.R;
import com.sun.net.httpserver.HttpServer;
import com.zenmeren.wikiquiz.Finger;
import com.zenmeren.wikiquiz.menu.LoggedInWorld;
import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.model.User;

/** The user's own profile, as the PROFILE request answers it, and its edit form; the avatar screen's photo from the camera. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * The canned answer for the profile path; its user block carries the same values that logIn
     * stores, and the first test reads the name, username and email back from the screen.
     */
    private static final String PROFILE = "{\"success\":true,\"result\":{\"total_players\":12,\"followers\":3,\"categories\":[],\"rankings\":[],\"groups\":[],"
            + "\"user\":{\"user_world_id\":420,\"username\":\"ana\",\"name\":\"Ana\",\"last_name\":\"Ruiz\","
            + "\"email\":\"ana@example.com\",\"level\":{\"level\":1,\"name\":\"First\"}}}}";

    @Test
    public void profileShowsTheUserFromTheProfileRequest() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        // Only /api/v3/profile gets PROFILE; any other path gets the empty success body.
        HttpServer server = LoggedInWorld.serve(Collections.singletonMap("/api/v3/profile", PROFILE), asked);
        try {
            ProfileActivity profile = open();
            TextView name = profile.findViewById(R.id.tv_profile_user_name_lastname);
            // By the time open returns, exactly one request has been made, and it was a POST.
            assertEquals("[POST /api/v3/profile]", asked.toString());
            // The first and last names, joined by a space.
            assertEquals("Ana Ruiz", name.getText().toString());
            assertEquals("ana", ((TextView) profile.findViewById(R.id.tv_profile_username)).getText().toString());
            assertEquals("ana@example.com", ((TextView) profile.findViewById(R.id.tv_profile_user_email)).getText().toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void editShowsTheFormInPlaceOfTheInfoAndSaveOrCancelGoesBack() throws Exception {
        // users/update answers with the same profile, so saving leaves the shown user unchanged.
        HttpServer server = LoggedInWorld.serve(Map.of("/api/v3/profile", PROFILE, "/api/v3/users/update", PROFILE), new CopyOnWriteArrayList<>());
        try {
            ProfileActivity profile = open();
            View info = profile.findViewById(R.id.tv_profile_user_name_lastname);
            View form = profile.findViewById(R.id.edittext_edit_profile_name);
            // isShown checks visibility up the parent chain, so it tells which of the info and
            // form blocks is on screen.
            assertTrue(info.isShown() && !form.isShown());
            Finger.tap(profile.findViewById(R.id.btn_profile_edit_profile));
            assertTrue(!info.isShown() && form.isShown());
            Finger.tap(profile.findViewById(R.id.btn_profile_edit_save));
            // Save goes through the server, so the info block comes back only after its answer has
            // been handled; the loop waits up to 250 rounds for it.
            for (int i = 0; i < 250 && !info.isShown(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            assertTrue(info.isShown() && !form.isShown());
            Finger.tap(profile.findViewById(R.id.btn_profile_edit_profile));
            // Cancel needs no wait: the very next assertion already finds the info block back.
            Finger.tap(profile.findViewById(R.id.btn_profile_edit_cancel));
            assertTrue(info.isShown() && !form.isShown());
        } finally {
            server.stop(0);
            LoggedInWorld.forget();
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aPhotoTakenWhileTheAvatarScreenWasRecreatedGoesToThePhotoEditor() throws Exception {
        HttpServer server = LoggedInWorld.serve(Collections.emptyMap(), new CopyOnWriteArrayList<>());
        try {
            LoggedInWorld.logIn();
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            // A device keeps the app's external files within its external storage, which the file provider serves
            File storage = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath().replaceFirst("/Android/.*", ""));
            ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
            // The file provider caches its roots statically across tests; clearing the cache makes
            // them be built again against the storage set above.
            LoggedInWorld.forgetFileProviderRoots();
            ActivityController<SelectAvatarImageActivity> screen = Robolectric.buildActivity(SelectAvatarImageActivity.class).setup();
            Finger.tap(screen.get().findViewById(R.id.btn_select_image_choose_image));
            // Choosing an image opens an AlertDialog listing the sources; the test taps the item
            // at index 1, which it treats as the camera.
            ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            Finger.tap(sources.getChildAt(1));
            // A list takes a tap as a click only after its tap timeout
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The camera intent that the screen started for a result.
            Intent camera = Shadows.shadowOf(screen.get()).getNextStartedActivityForResult().intent;
            // The camera writes its photo while the screen is recreated behind it
            screen.recreate();
            // EXTRA_OUTPUT holds the Uri the photo is to be written to; its path starts with
            // /external_files, which is stripped to get the file's place below storage.
            Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream out = new FileOutputStream(new File(storage, output.getPath().replaceFirst("/external_files", "")))) {
                // A 40 by 30 JPEG at quality 90 gives a non-empty file, which the last assertion
                // checks through the editor's path extra.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Delivered to the recreated activity with no data Intent, so the photo can only be
            // found through the output location chosen before recreation.
            Shadows.shadowOf(screen.get()).receiveResult(camera, Activity.RESULT_OK, null);

            // Null here means that the result was dropped instead of being passed to the editor.
            ShadowActivity.IntentForResult editor = Shadows.shadowOf(screen.get()).getNextStartedActivityForResult();
            assertNotNull("the photo was not handed on", editor);
            assertEquals(PhotoEditorActivity.class.getName(), editor.intent.getComponent().getClassName());
            assertTrue(new File(editor.intent.getStringExtra("path")).length() > 0);
        } finally {
            // Cleared again so that roots built against this test's storage do not reach later
            // tests.
            LoggedInWorld.forgetFileProviderRoots();
            server.stop(0);
            LoggedInWorld.forget();
        }
    }


    /** Opens the logged-in user's own profile and waits for its PROFILE answer. */
    private static ProfileActivity open() throws Exception {
        // The profile asked for is the logged-in user's own, by its id.
        User user = LoggedInWorld.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("USER_ID_PROFILE", user.getId().longValue());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        TextView name = profile.findViewById(R.id.tv_profile_user_name_lastname);
        // Polls until the name text is non-empty, up to 250 rounds of a 20 ms sleep and 200 ms of
        // main-looper idling; open returns even if the text stays empty, and the callers'
        // assertions then fail.
        for (int i = 0; i < 250 && name.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        return profile;
    }
}
