/*
 * Downloads a set of documents and their icon images as a started IntentService, then reports the
 * outcome. enqueueDownload packs the request into intent extras. onHandleIntent reads them on the
 * worker thread and builds a list of DownloadItem targets, each with a final file and a
 * "_downloadtmp" sibling. It hands that list to a FileDownloadManager with this service as
 * listener. The manager's callbacks then unzip HTML archives and call notifyDownloadResult,
 * reading the per-request fields (documents, broadcastProgress, folderParent, downloadSize) set by
 * onHandleIntent. The broadcastProgress flag picks one of two modes: a folder-wide download
 * reported by local broadcast, or a download of the first passed document reported through
 * BroadcastSender.
 */
package com.zenmeren.wikiquiz.docs.download;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import app.util.AppLogger;
import app.util.NetworkUtils;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.document.ui.DocumentDataManager;

import content.ContentType;

import app.holder.ApplicationHolder;

import downloader.DownloadItem;
import downloader.FileDownloadManager;
import downloader.DownloadListener;

import app.model.StudySet;
import app.model.ParcelPair;
import app.model.Folder;
import app.model.ContentItem;
import app.model.GalleryImageEntity;
import app.model.UserSession;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.docs.download.ProgressBroadcastRunnable;
import app.docs.download.FileUtils;

import app.intents.IntentFactory;

import app.util.LocalBroadcast;

import preferences.AppPreferences;

import welrofen.BroadcastSender;

import storage.SettingsStore;

import app.util2.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FileDownloaderService extends IntentService implements DownloadListener {

    /**
     * Total expected bytes from the DOWNLOADSIZE extra, used as the denominator of the progress
     * percentage.
     */
    public float downloadSize;
    /**
     * True selects folder mode (documents come from the stored folder JSON, files go to the
     * download directory, result is a local broadcast). False takes documents from the intent,
     * stores plain files in the temp directory and reports via BroadcastSender.
     */
    public boolean broadcastProgress = true;
    /**
     * Byte count at the last progress post; reset to 0 before each run so the first progress
     * callback always posts.
     */
    public float lastProgress = 0;
    /**
     * Created while the service instance is constructed, so its runnables run on that thread's
     * looper rather than on the IntentService worker thread.
     */
    public Handler handler = new Handler();

    /**
     * Rebuilt for each intent, then copied into the downloader's own queue.
     */
    public ArrayList<DownloadItem> downloadQueue;
    public ArrayList<ContentItem> documents;
    /**
     * Icon images whose files are not yet in the images directory; in each ParcelPair the name
     * holds the URL and the id holds the expected size.
     */
    public ArrayList<ParcelPair> missingDocuments;
    public Folder folderParent;

    /**
     * Static and overwritten by every enqueueDownload call; the non-broadcast result is sent
     * through it.
     */
    public static Context appContext;
    public FileDownloadManager downloader;
    /**
     * Read from the IS_USER_DOCUMENT extra, which enqueueDownload never sets, so requests made
     * through it use false.
     */
    public boolean isUserDocument;

    public static DownloadServiceConnection serviceConnection = new DownloadServiceConnection();



    public FileDownloaderService(){
        super("FileDownloaderService");
        AppLogger.logWithTag("[FileDownloadService]", "clear list of files");
        downloadQueue = new ArrayList<>();
    }

    /**
     * The docs list is attached only under the same condition onHandleIntent uses to read it back.
     * The cast requires an ArrayList, and docs must be non-null because its size is logged
     * regardless. Binding uses the shared logging connection; only startService delivers the
     * intent to onHandleIntent.
     */
    public static void enqueueDownload(Context context, List<ContentItem> docs, float downloadSize, boolean broadcastProgress,
                                       Folder folderParent, boolean isDownloadFile) {
        Intent serviceIntent = new Intent(context, FileDownloaderService.class);
        appContext = context;
        if (!broadcastProgress || isDownloadFile) {
            serviceIntent.putParcelableArrayListExtra("EXTRA_DOCS", (ArrayList<ContentItem>) docs);
        }
        if (folderParent != null) {
            serviceIntent.putExtra("FOLDER_PARENT",  folderParent);
        }

        serviceIntent.putExtra("INDIVIDUAL_DOWNLOAD", isDownloadFile);
        serviceIntent.putExtra("DOWNLOADSIZE", downloadSize);
        serviceIntent.putExtra("BROADCASTPROGRESS", broadcastProgress);


        AppLogger.logWithTag("FileDownloaderService - number of documents", Integer.toString(docs.size()));

        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        context.startService(serviceIntent);



    }



    @Override
    public IBinder onBind(Intent intent) {
        AppLogger.log("[FileDownloadService] onBind");
        // IntentService's default binding returns null, so binders receive no interface from this
        // service.
        return super.onBind(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A downloader exists only after a run reached the connected branch, hence the null check.
        if(this.downloader != null){
            this.downloader.stop();
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        AppLogger.log("[FileDownloadService] onHandleIntent");
        // Lists are cleared because one service instance can handle several intents in sequence
        // and the callbacks read these fields.
        if(documents!=null){
            documents.clear();
        }
        if(missingDocuments!=null) {
            missingDocuments.clear();
        }
        // Only overwritten when the extra is present, so without it the parent from an earlier
        // intent on the same instance is kept.
        if (intent.getParcelableExtra("FOLDER_PARENT") != null) {
            folderParent = intent.getParcelableExtra("FOLDER_PARENT");
        }
        boolean isDownloadFile = intent.getBooleanExtra("INDIVIDUAL_DOWNLOAD", false);
        downloadSize = intent.getFloatExtra("DOWNLOADSIZE", 0);
        broadcastProgress = intent.getBooleanExtra("BROADCASTPROGRESS", true);
        isUserDocument = intent.getBooleanExtra("IS_USER_DOCUMENT", false);
        // In this branch EXTRA_DOCS must hold at least one document, since element 0 is read
        // unconditionally below.
        if (!broadcastProgress || isDownloadFile) {
            documents = intent.getParcelableArrayListExtra("EXTRA_DOCS");
            // For a non-user gallery download, the stored copy of the document replaces the passed
            // one, with its limit set to the summed sizes of its category images. For example,
            // images of 300 and 500 give a limit of 800, and no images give 0.
            if (!isUserDocument && isDownloadFile && documents.get(0).getContentType().equals(ContentType.GALLERY)) {
                ContentItem stSet = DocumentDataManager.getInstance().getDocument(documents.get(0).getId());
                if (stSet.getCategories().size() > 0) {
                    int countImagesSize = 0;
                    for (GalleryImageEntity image : stSet.getCategories()) {
                        countImagesSize += image.getSize();
                    }
                    stSet.setLimit(countImagesSize);
                } else {
                    stSet.setLimit(0);
                }
                documents.set(0, stSet);
            }

        }

        // Falls back to an empty Folder when no folder JSON is stored or it fails to parse; the
        // parse error is only printed.
        Folder folder = new Folder();
        try {
            if (SettingsStore.getInstance().getFolderJson() != null) {
                String jsonString = SettingsStore.getInstance().getFolderJson();
                JSONObject folderJson = new JSONObject(jsonString);
                folder = new Folder(folderJson, false, "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<ParcelPair> imagesToDownload = new ArrayList<>();

        // Single-document mode queues only the first document's icon and type icon. A ParcelPair's
        // id carries the size (getKind for the type icon), and a null or zero value drops that
        // image with a log line.
        if (!broadcastProgress || isDownloadFile) {
            ParcelPair icon = new ParcelPair();
            icon.name = documents.get(0).getIconUrl();
            if (documents.get(0).getIconSize() == null || documents.get(0).getIconSize() == 0) {
                //imagen con tamaño 0
                AppLogger.log("size 0 : " + documents.get(0).getIconUrl() + documents.get(0).getTitle());
            } else {
                icon.id = documents.get(0).getIconSize();
                imagesToDownload.add(icon);
            }
            ParcelPair typeIcon = new ParcelPair();
            typeIcon.name = documents.get(0).getTypeIconUrl();
            if (documents.get(0).getKind() == null || documents.get(0).getKind() == 0) {
                //imagen con tamaño 0
                AppLogger.log("size 0 type: " + documents.get(0).getTypeIconUrl() + documents.get(0).getTitle());
            } else {
                typeIcon.id = documents.get(0).getKind();
                imagesToDownload.add(typeIcon);
            }

        } else {
            // Folder mode takes the folder's images and keeps only documents that are not URL
            // links, not yet downloaded and larger than 0 bytes; count also includes the skipped
            // ones.
            imagesToDownload = folder.getSizeItems();
            ArrayList<ContentItem> documentsToDownload = new ArrayList<>();
            long count = 0;
            for (ContentItem doc : folder.getDocuments()) {
                count++;
                if (doc.getContentType().equals(ContentType.URL)){
                    continue;
                }
                if (!doc.isDownloaded() && doc.getSize() > 0) {
                    documentsToDownload.add(doc);

                } else if (doc.getSize() == 0) {
                    //documento con tamaño 0
                    AppLogger.log(doc.getTitle() + "size 0");
                }
            }
            AppLogger.logWithTag("FileDownloaderService, número de documentos: ", Long.toString(count));
            documents = documentsToDownload;
        }
        // Keeps one entry per image name. After a removal, i is stepped back because the next
        // element shifts into slot i. For example, [a, b, a] becomes [a, b] after the third
        // element is removed at i = 2.
        HashSet<String> lookup = new HashSet<String>();
        for (int i = 0; i < imagesToDownload.size(); i++) {
            if (!lookup.contains(imagesToDownload.get(i).name)) {
                lookup.add(imagesToDownload.get(i).name);
            } else {
                imagesToDownload.remove(imagesToDownload.get(i));
                i--;
            }
        }

        // Entries with a null or empty name are ignored. An image counts as missing when no file
        // named after the last URL segment exists in the images directory.
        ArrayList<ParcelPair> imagesMissing = new ArrayList<> ();
        for(ParcelPair image : imagesToDownload) {
            if (image.name != null && !image.name.equals("")) {
                File file = new File(((WikiQuizApplication) ApplicationHolder.instance).getImagesDirectory() + File.separator + FileUtils.lastPathSegment(image.name));
                if (!file.exists()){
                    imagesMissing.add(image);
                }
            }

        }

        missingDocuments = imagesMissing;

        // Without a connection nothing is queued and a failure result is sent at once.
        if (NetworkUtils.isConnected(this)) {
            downloadQueue.clear();
            if (missingDocuments == null  && documents == null) {
                notifyDownloadResult(false);
            }
            if (missingDocuments != null) {
                for (ParcelPair image : missingDocuments) {
                    // The item downloads to the temp sibling and keeps the final path as its
                    // destination; the expected size comes from the pair's id.
                    File file = new File(((WikiQuizApplication) ApplicationHolder.instance).getImagesDirectory() + File.separator + FileUtils.lastPathSegment(image.name));
                    File fileTemp = new File(((WikiQuizApplication) ApplicationHolder.instance).getImagesDirectory() + File.separator + FileUtils.lastPathSegment(image.name) + "_downloadtmp");
                    DownloadItem item = new DownloadItem(image.name, file, fileTemp);
                    item.size = image.id;
                    downloadQueue.add(item);
                }
            }
            if (documents != null) {
                for (ContentItem doc : documents) {
                    // Link-type documents have nothing to fetch unless they are user documents.
                    if (!isUserDocument && doc.getContentType().equals(ContentType.URL)) continue;

                    // For HTML, the zip goes into a folder derived from the document URL and is
                    // named after the zip URL; unzipDocument reopens exactly this path to extract
                    // it.
                    if (!isUserDocument && (doc.getContentType().equals(ContentType.HTML))) {
                        //si es html descargamos el zip
                        File file = new File(((WikiQuizApplication) ApplicationHolder.instance).getDownloadDirectory() + File.separator +
                                FileUtils.folderAndName(doc.getUrl()) + File.separator + FileUtils.htmlZipName(doc.getHtmlZipUrl()));
                        File fileTemp = new File(((WikiQuizApplication) ApplicationHolder.instance).getDownloadDirectory() + File.separator +
                                FileUtils.folderAndName(doc.getUrl()) + File.separator + FileUtils.htmlZipName(doc.getHtmlZipUrl())  + "_downloadtmp");
                        DownloadItem item = new DownloadItem(doc.getHtmlZipUrl() + getDownloadSuffix(doc), file, fileTemp);
                        item.size = doc.getSize().longValue();
                        AppLogger.logWithTag("FileDownloaderService, filemanager doc_url ", doc.getUrl());
                        downloadQueue.add(item);
                    } else if (!isUserDocument && (doc.getContentType().equals(ContentType.GALLERY)) && doc.getImages() != null && doc.getImages().size() != 0) {

                        for (Iterator itr = doc.getImages().iterator(); itr.hasNext();) {
                            GalleryImageEntity elem = (GalleryImageEntity) itr.next();
                            File file = new File(((WikiQuizApplication) ApplicationHolder.instance).getDownloadDirectory() + File.separator +
                                    FileUtils.safeFolderAndName(elem.getUrl()));
                            File fileTemp = new File(((WikiQuizApplication) ApplicationHolder.instance).getDownloadDirectory() + File.separator +
                                    FileUtils.safeFolderAndName(elem.getUrl()) + "_downloadtmp");
                            DownloadItem item = new DownloadItem(elem.getUrl() + getDownloadSuffix(doc), file, fileTemp);
                            item.size = elem.getSize();
                            downloadQueue.add(item);
                            AppLogger.logWithTag("FileDownloaderService, filemanager im_gallery_url: ", elem.getUrl());
                            file.setReadable(true, false);
                        }
                    } else {
                        // Items that are neither HTML zips nor gallery images land in the download
                        // directory in folder mode and in the temp directory otherwise.
                        File file;
                        File fileTemp;
                        if (broadcastProgress) {
                            file = new File(((WikiQuizApplication) ApplicationHolder.instance).getDownloadDirectory() + File.separator
                                    + FileUtils.safeFolderAndName(doc.getUrl()));
                            fileTemp = new File(((WikiQuizApplication) ApplicationHolder.instance).getDownloadDirectory() + File.separator
                                    + FileUtils.safeFolderAndName(doc.getUrl()) + "_downloadtmp");
                        } else {
                            file = new File(((WikiQuizApplication) ApplicationHolder.instance).getTempDirectory() + File.separator
                                    + FileUtils.safeFolderAndName(doc.getUrl()));
                            fileTemp = new File(((WikiQuizApplication) ApplicationHolder.instance).getTempDirectory() + File.separator
                                    + FileUtils.safeFolderAndName(doc.getUrl()) + "_downloadtmp");
                        }

                        DownloadItem item = new DownloadItem(doc.getUrl() + getDownloadSuffix(doc), file, fileTemp);
                        // User documents carry no known size, so 0 is passed to the manager.
                        if (!isUserDocument) {
                            item.size = doc.getSize().longValue();
                        }else{
                            item.size = 0L;
                        }
                        downloadQueue.add(item);
                        AppLogger.logWithTag("FileDownloaderService, filemanager doc_url: ", doc.getUrl());
                        file.setReadable(true, false);
                    }
                }
            }

            // A fresh manager per intent, with this service as its listener, so the callbacks
            // below refer to this request's fields.
            downloader = new FileDownloadManager(this);
            lastProgress = 0;

            try {
                if (downloadQueue != null) {
                    // Any exception while filling the queue or starting is caught and reported as
                    // a failed download.
                    for(int i=0; i <downloadQueue.size(); i++){
                        downloader.queue.add((DownloadItem)downloadQueue.get(i));
                        AppLogger.logWithTag("[FileDownloadService] ",downloadQueue.get(i).toString());
                    }

                    downloader.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
                notifyDownloadResult(false);
            }
        } else {
            AppLogger.log("[FileDownloadService] Error en OnHandleIntent");
            notifyDownloadResult(false);
        }

    }

    /**
     * Adds "?download=true" only for streaming documents, when progress is broadcast and the
     * current UserSession enable direct download.
     */
    public String getDownloadSuffix(ContentItem doc) {
        String suffix = "";
        // The suffix is added only to the request URL; the local file paths above are built from
        // the bare URLs.
        if (broadcastProgress && UserSession.getCurrent() != null && UserSession.getCurrent().getDirectDownload() && doc.isMedia()) {
            suffix = "?download=true";
        }
        return suffix;
    }


    /**
     * Success is judged per document: a document passes if it is downloaded or has size 0 or less.
     * Downloaded ids are added to the stored list without duplicates. For example, with A
     * downloaded, B unsized and C sized but missing, noErrors is false because of C.
     */
    public void notifyDownloadResult(final boolean success) {
        if (success) {
            AppLogger.log("[FileDownloadService] Success download");
        } else {
            AppLogger.log("[FileDownloadService] error download");
        }

        final boolean noErrors;
        if (documents != null) {
            boolean downloaded = true;
            for (final ContentItem doc : documents) {
                if ((doc.isDownloaded()) || (doc.getSize().intValue() <= 0)) {
                    if(doc.isDownloaded()){
                        AppPreferences preferences = SettingsStore.getInstance();
                        long docId = doc.getId();
                        ArrayList<Long> downloadedDocuments = preferences.getDownloadedDocuments();
                        if(downloadedDocuments == null){
                            downloadedDocuments = new ArrayList<>();
                        }
                        // Preferences are rewritten only when a new id is actually added.
                        if(!downloadedDocuments.contains(docId)) {
                            downloadedDocuments.add(docId);
                            preferences.setDownloadedDocuments(downloadedDocuments);
                        }
                    }
                } else {
                    downloaded = false;
                    AppLogger.log("[FileDownloadService]  doc_no_bajado: "+doc.getUrl());

                }
                if((!doc.isDownloaded()) && (doc.getSize().intValue() == 0)) {
                    AppLogger.log("[FileDownloadService]  doc_no_bajado, peso 0 "+doc.getUrl());
                }


            }
            noErrors = downloaded;

        } else {
            // With no document list there is nothing to check, so the result counts as error-free.
            noErrors = true;
        }

        if (broadcastProgress) {
            // The final broadcast always reports 100 percent, with ERROR derived from noErrors
            // rather than from the success argument.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //Broadcast the final progress and error status using local broadcast
                    Intent countdownIntent = IntentFactory.create("countdown_broadcast");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("ERROR", !noErrors);
                    bundle.putFloat("PROGRESS", 100);
                    countdownIntent.putExtras(bundle);
                    LocalBroadcast.getInstance(FileDownloaderService.this).sendBroadcast(countdownIntent);

                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // This path forwards the caller's success flag together with the document list
                    // and folder parent, using the context saved by enqueueDownload.
                    BroadcastSender.sendSendFinished(appContext, success, documents,  folderParent);

                }
            });
        }
    }

    /**
     * Extracts the HTML zip stored by the queue entry for this document into the same folder. An
     * IOException, including a missing zip, returns false. A SecurityException from the path check
     * propagates to the caller.
     */
    public boolean unzipDocument(ContentItem document) {
        String destinationFolder = ((WikiQuizApplication) ApplicationHolder.instance).getDownloadDirectory() + File.separator + FileUtils.folderAndName(document.getUrl());
        // The absolute path with a trailing separator makes the prefix check below match whole
        // folder names, so an entry resolving into a sibling folder such as "docx" does not pass
        // for "doc/".
        destinationFolder = new File(destinationFolder).getAbsolutePath() + File.separator;
        String zipFileName = FileUtils.htmlZipName(document.getHtmlZipUrl());


            try {
                String destinationZipPath = destinationFolder + zipFileName;

                FileInputStream fileInputStream = new FileInputStream(destinationZipPath);
                BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
                ZipInputStream stream = new ZipInputStream(bufferedInputStream);
                ZipEntry entry = null;
                int count;
                byte data[] = new byte[1024];
                while ((entry = stream.getNextEntry()) != null) {
                    String entryPath = entry.getName();
                    String path =  destinationFolder + entryPath;
                    // write the file to the disk
                    File outputFile = new File(path);
                    // reject entries that would land outside the destination folder
                    if (!outputFile.getCanonicalPath().startsWith( destinationFolder)) {
                        // For example, an entry named "../a.txt" resolves to the destination's
                        // parent, fails the prefix test and stops extraction of all remaining
                        // entries.
                        throw new SecurityException();
                    }


                     if (entry.isDirectory()){
                    outputFile.mkdirs();

                    } else {
                             // Parent directories are created for file entries too, since an
                             // archive need not contain a separate directory entry for every
                             // folder.
                             File parent = outputFile.getParentFile();
                             if (parent.exists() == false) {
                                 parent.mkdirs();
                             }


                        FileOutputStream fout = new FileOutputStream(destinationFolder + entryPath);
                         // Within a ZipInputStream, read returns -1 at the end of the current
                         // entry, not of the whole archive.
                         while ((count = stream.read(data)) != -1) {
                                            fout.write(data, 0, count);
                            }
                         fout.close();
                         stream.closeEntry();
                    }

                    }
                stream.close();
            }  catch (IOException e) {
                e.printStackTrace();
                AppLogger.log("FileDownloaderService [UNZIP] ERROR");
                return false;
            }
                 AppLogger.log("FileDownloaderService [UNZIP] SUCCESS");
        return true;
    }

    @Override
    public void onDownloadProgress(long downloadedBytes) {
        // The percentage uses the byte count of the previous post, not downloadedBytes. For
        // example, with a total of 10,485,760 and a last post at 2,000,000, a call at 3,100,000
        // posts 19.07 percent.
        final float progress = lastProgress * 1.0f / downloadSize * 1.0f * 100;

        // Posts only on the first call, once the last post reached the total, or after more than
        // 1,048,576 new bytes. From a last post at 2,000,000, a call at 3,000,000 is skipped (diff
        // 1,000,000) and 3,100,000 posts.
        if ((lastProgress == 0) || (lastProgress >= downloadSize) || (((downloadedBytes - lastProgress) > 1048576))) {
            lastProgress = (float) downloadedBytes / 1f;
            handler.post(new ProgressBroadcastRunnable(this, downloadedBytes, progress, lastProgress));
        }

    }

    @Override
    public void onDownloadFinished() {

        AppLogger.log("[FileDownloadService] downloadFinished");
        // Every document whose zip URL ends in ".zip" is extracted. A rejected entry path is
        // caught here, and the boolean result of unzipDocument is not checked before reporting
        // success.
        for (final ContentItem doc : documents) {
            if(!StringUtils.isEmpty(doc.getHtmlZipUrl()) && doc.getHtmlZipUrl().endsWith(".zip")) {
                try {
                    unzipDocument(doc);
                }catch(SecurityException e){
                    e.printStackTrace();
                }
            }
        }
        notifyDownloadResult(true);
    }

    @Override
    public void onDownloadItemSuccess(DownloadItem item) {
        AppLogger.log("[FileDownloadService] downloadItemSuccess: " +item.file);
    }

    /**
     * A whole-download error reports failure immediately; per-item errors below are only logged.
     */
    @Override
    public void onDownloadError(String downloadUrl) {
        AppLogger.log("[FileDownloadService] downloadError: " +downloadUrl);
        notifyDownloadResult(false);
    }



    @Override
    public void onDownloadItemError(DownloadItem item) {
        AppLogger.log("[FileDownloadService] downloadItemError: " +item.url);
    }

    /**
     * Finishing with item errors still unzips the documents and reports success only when
     * errorCount is 0. In broadcast mode only the per-document check in notifyDownloadResult can
     * flag an error.
     */
    @Override
    public void downloadFinishedWithErrors(int errorCount) {
        AppLogger.log("[FileDownloadService] downloadFinishedWithErrors");
        AppLogger.logWithTag("number of errors: ", Integer.toString(errorCount));
        // Extraction runs even when some items failed, so archives that did arrive are still
        // unpacked; an archive that did not arrive makes unzipDocument log and return false.
        for (final ContentItem doc : documents) {
            if(!StringUtils.isEmpty(doc.getHtmlZipUrl()) && doc.getHtmlZipUrl().endsWith(".zip")) {
                try {
                    unzipDocument(doc);
                }catch(SecurityException e){
                    e.printStackTrace();
                }
            }
        }
        notifyDownloadResult(errorCount == 0);
    }

    @Override
    public boolean stopService(Intent name) {
        AppLogger.log("[FileDownloadService] stop service");

        return super.stopService(name);
    }

    /**
     * A cancelled download sends no result to either receiver.
     */
    @Override
    public void onDownloadCancelled() {

    }


}
