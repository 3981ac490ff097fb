/*
 * Downloads in the background the files listed in the stored documents structure that are not yet
 * in the images directory. onHandleIntent parses the structure JSON from SettingsStore into a
 * Folder and keeps the named items whose target file is missing. When the network is available, it
 * queues one DownloadItem per item in a DownloadManager2 and starts the batch. The manager reports
 * back through the DownloadListener callbacks, and the ending callbacks pass a success or failure
 * flag to reportResult, which only logs it. onDestroy cancels the manager if one was created.
 */
package com.zenmeren.wikiquiz.docs.download;

import app.holder.ApplicationHolder;
import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import app.util.AppLogger;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import downloader.DownloadItem;
import downloader.DownloadManager2;
import downloader.DownloadListener;

import app.model.ParcelPair;
import app.model.Folder;

import java.io.File;
import java.util.ArrayList;

import app.docs.download.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import storage.SettingsStore;

import app.util.NetworkUtils;

/**
 * Servicio que descarga los recursos "no gestionados" (que no se guardan como base de datos de Sqlite) en segundo plano.
 */
public class AssetDownloaderService extends IntentService implements DownloadListener {

    /**
     * Items whose target file was missing when the last intent was handled; the list is replaced
     * on each intent.
     */
    public ArrayList<ParcelPair> pendingAssets;

    /**
     * Created anew for each intent that has network access; until then it is null, which onDestroy
     * checks before cancelling.
     */
    public DownloadManager2 downloader;

    /**
     * Untyped list of DownloadItem objects, cleared before each batch; entries are cast back when
     * handed to the downloader.
     */
    public ArrayList downloads;

    public AssetDownloaderService() {
        super("AssetDownloaderService");

        new Handler();

        AppLogger.debug("[AssetDownloadService]", "clear list of files");
        downloads = new ArrayList();


    }

    @Override
    public final void downloadStarted() {

    }

    @Override
    public final void downloadProgress(long progress) {

    }

    /**
     * The error count is not used; the batch is reported as a failure.
     */
    @Override
    public final void downloadFinishedWithErrors(int errors) {
        AppLogger.log("[AssetDownloadService] downloadFinishedWithErrors");
        reportResult(false);
    }

    @Override
    public final void downloadError(String e) {
        AppLogger.log("[AssetDownloadService] downloadError: " + e);

        reportResult(false);
    }

    @Override
    public final void downloadItemFinished(DownloadItem item) {

    }

    /**
     * A failed single item is only logged; this callback does not call reportResult.
     */
    @Override
    public final void downloadItemError(DownloadItem item) {
        AppLogger.log("[AssetDownloadService] downloadItemError: " + item.url);
    }

    @Override
    public final void downloadFinished() {
        AppLogger.log("[AssetDownloadService] downloadFinished");


        reportResult(true);
    }

    /**
     * Only logs: true comes from downloadFinished, false from the error callbacks and from the
     * failure paths in onHandleIntent.
     */
    public final void reportResult(boolean result) {
        if (result) {

            AppLogger.log("[AssetDownloadService] Success download");

        } else {
            AppLogger.log("[AssetDownloadService] error download");

        }

    }

    @Override
    public final IBinder onBind(Intent arg0) {
        AppLogger.log("[AssetDownloadService] onBind");

        return super.onBind(arg0);
    }

    @Override
    public final void onDestroy() {


        super.onDestroy();
        // The downloader is null if no intent reached the network branch, so it is checked before
        // cancelling.
        if (downloader != null) {
            downloader.cancelDownloads();
        }
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        AppLogger.log("[AssetDownloaderService] onHandleIntent");

        // Cargar la estructura virtual de documentos
        Folder docs2dl = new Folder();
        // If parsing fails, the stack trace is printed and the default Folder created above is
        // used instead.
        try {
            String postData = SettingsStore.getInstance().getDocumentsStructure();
            JSONObject jObject = new JSONObject(postData);

            docs2dl = new Folder(jObject, false, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Obtener lista de descargas pendientes

        ArrayList<ParcelPair> pendingAssetsfW = docs2dl.getSizeItems();
        ArrayList<ParcelPair> pendingAssetsf = new ArrayList<>();

        for (ParcelPair itemSize : pendingAssetsfW) {
            String nameS = itemSize.name;

            // Entries with a null or empty name are skipped.
            if (nameS!=null && !nameS.isEmpty()) {
                // The target is the images directory plus the last path segment of the name, so a
                // name ending in "/img/a.png" maps to "<images>/a.png"; an item is queued only if
                // that file does not exist yet.
                String fileName = ((WikiQuizApplication) ApplicationHolder.application).getImagesDirectory() + File.separator +
                        FileUtils.lastPathSegment(itemSize.name);
                File file = new File(fileName);
                if (!file.exists()) {
                    pendingAssetsf.add(itemSize);
                }
            }
        }

        pendingAssets = pendingAssetsf;


        // Without network nothing is queued and a failure is reported.
        if (NetworkUtils.isNetworkAvailable(this)) {
            downloads.clear();
            // Construir lista de ficheros para pasarsela al downloader
            if (this.pendingAssets != null) {
                // Preparamos los downloads
                for (ParcelPair asset : this.pendingAssets) {
                    // The source URL is the asset name; the final file and a temporary file with
                    // the "_downloadtmp" suffix both sit in the images directory.
                    DownloadItem download = new DownloadItem(asset.name, new File(((WikiQuizApplication) ApplicationHolder.application).getImagesDirectory() + File.separator + FileUtils.lastPathSegment(asset.name)), new File(((WikiQuizApplication) ApplicationHolder.application).getImagesDirectory() + File.separator + FileUtils.lastPathSegment(asset.name) + "_downloadtmp"));
                    // Every item is queued with a size of 0.
                    download.setItemSize(0);
                    downloads.add(download);

                }
            } else {
                reportResult(false);
            }
            // Inicializamos el downloader
            downloader = new DownloadManager2(this);

            // Añadimos las descargas al downloader y las lanzamos
            try {


                if (this.downloads != null) {
                    // Every item is added before startDownloads is called once for the whole
                    // batch.
                    for (int x = 0; x < this.downloads.size(); x++) {
                        downloader.addDownload((DownloadItem) this.downloads.get(x));

                    }
                    downloader.startDownloads();
                }
            } catch (Exception e) {
                // Any exception while adding or starting downloads is reported as a failure.
                e.printStackTrace();
                reportResult(false);
            }
        } else {
            AppLogger.log("[AssetDownloadService] Error en OnHandleIntent");
            reportResult(false);
        }

    }

    @Override
    public final boolean stopService(Intent name) {
        AppLogger.log("[AssetDownloadService] stop service");

        return super.stopService(name);
    }

}
