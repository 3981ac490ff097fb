/*
 * Erases from local storage the files of one document passed in the intent, and its thumbnail. The
 * files to delete depend on the content type. For HTML it is the zip-named entry inside the
 * document's folder, for a gallery it is one file per category entry of the stored document, and
 * otherwise it is the path derived from the file URL. It then removes the document's id from the
 * downloaded list in settings and posts an EraseProgressRunnable on the handler. The static
 * connection only logs bind events.
 */
package com.zenmeren.wikiquiz.docs.download;

import app.holder.ApplicationHolder;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import app.util.AppLogger;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import preferences.AppPreferences;

import app.document.ui.DocumentDataManager;

import app.model.ContentItem;
import app.model.GalleryImageEntity;

import java.io.File;
import java.util.ArrayList;

import app.docs.download.EraseProgressRunnable;
import app.docs.download.FileUtils;

import content.ContentType;

import storage.SettingsStore;

/**
 * Servicio que borra en segundo plano los ficheros descargados de un documento.
 */
public class EraseDownloadsService extends IntentService {

    /**
     * Bound to the looper of the thread that constructs the service; it is used only to post the
     * completion runnable.
     */
    public Handler handler = new Handler();
    /**
     * Read from the ERASE_SIZE extra, and 0 when the extra is absent.
     */
    public float eraseSize;
    /**
     * Taken from the DOCUMENT extra; when it is missing, the intent does nothing.
     */
    public ContentItem document;

    public static Context boundContext;

    public EraseDownloadsService() {
        super("EraseDownloaderService");
    }

    /**
     * Shared by all instances; both callbacks only log.
     */
    public static ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder binder) {
            AppLogger.log("EraseDownloadsService onServiceConnected");
        }

        public void onServiceDisconnected(ComponentName name) {
            AppLogger.log("EraseDownloadsService onServiceDisconnected");
        }
    };

    @Override
    public final IBinder onBind(Intent arg0) {
        AppLogger.log("[EraseDownloadsService] onBind");

        return super.onBind(arg0);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        eraseSize = intent.getFloatExtra("ERASE_SIZE", 0);
        document = intent.getParcelableExtra("DOCUMENT");

        if (document != null) {

            if (document.getContentType().equals(ContentType.HTML)) {
                // The path is the download directory, the folder and name derived from the file
                // URL, and then the name derived from the HTML zip URL.
                File folder = new File(((WikiQuizApplication) ApplicationHolder.application).getDownloadDirectory() + File.separator + FileUtils.folderAndName(document.getFileUrl()) + File.separator + FileUtils.htmlZipName(document.getHtmlZipUrl()));
                folder.delete();
            } else if (document.getContentType().equals(ContentType.GALLERY)) {
                DocumentDataManager documentDataManager = DocumentDataManager.getInstance();
                // The categories come from the stored document fetched by id, not from the
                // parcelled one; each entry's text field maps to a file under the download
                // directory.
                ArrayList<GalleryImageEntity> attachments = documentDataManager.getDocument(document.getId()).getCategories();
                for (GalleryImageEntity pdf : attachments) {
                    File pdffile = new File(((WikiQuizApplication) ApplicationHolder.application).getDownloadDirectory() + File.separator + FileUtils.safeFolderAndName(pdf.getTextField()));
                    pdffile.delete();
                }
            } else {
                File folder = new File(((WikiQuizApplication) ApplicationHolder.application).getDownloadDirectory() + File.separator + FileUtils.safeFolderAndName(document.getFileUrl()));
                folder.delete();
            }

            // DELETE THUMBNAILS
            File image = new File(((WikiQuizApplication) ApplicationHolder.application).getImagesDirectory() + File.separator + FileUtils.lastPathSegment(document.getThumbnailUrl()));
            image.delete();

            AppLogger.log("[EraseDownloadsService] Success download");

            AppPreferences settingsStore = SettingsStore.getInstance();

            long id = document.getId();
            ArrayList<Long> idsDownloaded = settingsStore.getDownloadedDocuments();
            // Only the first matching id is removed and saved; the loop stops right after, so the
            // index shift caused by remove does no harm. No list is stored after a logout, which
            // clears the settings but keeps the downloaded files.
            for ( int pos = 0; idsDownloaded != null && pos<idsDownloaded.size(); pos ++)
            {
                // The long id is autoboxed, so equals compares the values of the two Longs.
                if( idsDownloaded.get(pos).equals(id)){
                    idsDownloaded.remove(pos);
                    settingsStore.setDownloadedDocuments(idsDownloaded);
                    break;
                }
            }


            // Runs after the deletions and the settings update, on the handler's looper thread.
            handler.post(new EraseProgressRunnable(this));

        }
    }

}
