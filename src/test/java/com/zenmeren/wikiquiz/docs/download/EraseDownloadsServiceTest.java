/*
 * Drives the whole delete flow for a downloaded document. A file is written where the ContentItem
 * expects its local copy, and DownloadProgress shows the delete dialog. The dialog's accept view
 * asks for EraseDownloadsService, which the test runs before waiting for its single broadcast. The
 * two tests share eraseAndCheck and differ only in the downloaded list the settings store holds
 * beforehand: either the document is listed, or there is no list at all.
 */
package com.zenmeren.wikiquiz.docs.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iseazy.esgapp.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.docs.download.DownloadProgress;
import app.model.ContentItem;
import storage.SettingsStore;

/**
 * Erasing a downloaded document as its screen offers it (DownloadProgress opens the delete dialog,
 * which names the document, and its accept button starts the service): the file goes, the
 * document leaves the downloaded list and the "SEND_ERASE_PROGRESS" broadcast reports the end.
 */
@RunWith(RobolectricTestRunner.class)
public class EraseDownloadsServiceTest {

    @Test
    public void erasesTheDocumentsFileAndReportsTheEnd() throws Exception {
        // Ids 7 and 42 are listed. Erasing 42 must leave exactly [7], proving that the other entry
        // is untouched.
        SettingsStore.getInstance().setDownloadedDocuments(new ArrayList<>(Arrays.asList(7L, 42L)));
        eraseAndCheck();
        assertEquals(Arrays.asList(7L), SettingsStore.getInstance().getDownloadedDocuments());
    }

    /** After a logout the settings hold no downloaded list, but the files stay and can be erased. */
    @Test
    public void erasesAFileKeptFromAnEarlierLogin() throws Exception {
        // Removing the key, rather than storing an empty list, reproduces the settings as a logout
        // leaves them.
        SettingsStore.getInstance().remove("KEY_DOWNLOADED_DOCUMENTS");
        eraseAndCheck();
    }

    /**
     * The helper always works on document 42. It writes its file, goes through the dialog, runs
     * the service and checks the end report, the file's removal and the listener calls.
     */
    private void eraseAndCheck() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ContentItem doc = new ContentItem(new JSONObject("{\"id\":42,\"name\":\"Manual\",\"type\":\"PDF\",\"size\":5,"
                + "\"url\":\"http://localhost:8089/files/docs/42/manual.pdf\"}"), false);
        // getLocalFile gives the path the service will delete. Its parent directories may not
        // exist yet in a fresh run, hence mkdirs.
        File file = doc.getLocalFile();
        file.getParentFile().mkdirs();
        // Five bytes matches the item's size of 5, which the end broadcast reports back as
        // B_TOTAL.
        Files.write(file.toPath(), "hello".getBytes());
        List<Intent> broadcasts = new ArrayList<>();
        // The receiver is registered before the service starts, so the end broadcast cannot be
        // missed.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("SEND_ERASE_PROGRESS"));
        List<String> heard = new ArrayList<>();
        // The listener records each callback by name, so the test can check which callbacks the
        // erase fired.
        DownloadProgress progress = new DownloadProgress(activity, new DownloadProgress.ProgressListener() {
            public void onCancel() { heard.add("cancel"); }
            public void onComplete() { heard.add("complete"); }
        }, new Handler(), doc);

        progress.showDownloadSize();
        assertEquals("You are going to delete Manual", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_download_attention_description1)).getText().toString());
        // Accepting only records a service start; Robolectric does not run it, so the test builds
        // and starts it below.
        ShadowDialog.getLatestDialog().findViewById(R.id.container_download_docs_attention_accept_view).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedService();
        assertNotNull(started);
        Robolectric.buildService(EraseDownloadsService.class, started).create().startCommand(0, 1);
        // Waits up to 300 × 20 ms for the broadcast, idling the main looper each round so that
        // work posted there can run and deliver it.
        for (int i = 0; i < 300 && broadcasts.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }

        assertEquals(1, broadcasts.size());
        // A single broadcast with PROGRESS 100 and B_TOTAL 5 is the whole end report. A second
        // broadcast would already have failed the size check above.
        assertEquals(100f, broadcasts.get(0).getFloatExtra("PROGRESS", 0), 0f);
        assertEquals(5f, broadcasts.get(0).getFloatExtra("B_TOTAL", 0), 0f);
        assertFalse(file.exists());
        // The listener must hear exactly one cancel and never a complete.
        assertEquals("[cancel]", heard.toString());
    }
}
