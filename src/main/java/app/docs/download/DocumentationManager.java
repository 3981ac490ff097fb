/*
 * Drives the documentation download flow and reacts to its results. As a ServiceCallback it
 * receives the documents-structure fetch: on success it stores the structure and starts
 * AssetDownloaderService, and otherwise it shows a maintenance, update or error dialog. For a
 * single document, startDownloadIfConnected fills downloadFiles and downloadSize, then posts
 * checkSpaceAndDownload, which compares the size with free external storage and opens
 * SpaceWarningDialog or a shortage notice. startDownloadService creates progressDialog and
 * enqueues the files. updateProgress fills that dialog and, at 100%, posts ShowDialogTask. Dialog
 * work generally goes through the shared handler.
 */
package app.docs.download;

import imageloader.ImageLoader;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.View;
import android.widget.ImageView;

import app.contracts.DownloadListener;
import app.contracts.ProgressListener;
import app.contracts.StatusListener;
import app.dialog.DialogFactory;
import app.document.DocumentNavigator;
import app.document.ui.FolderRefreshCallback;
import app.model.ContentItem;
import app.model.CurrentColorRecord;
import app.ui.DialogUtils;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import app.util.NetworkUtils;
import app.util2.StringUtils;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.docs.download.AssetDownloaderService;
import com.zenmeren.wikiquiz.docs.download.FileDownloaderService;
import com.iseazy.esgapp.R;

import app.holder.AppHolder;

import errors.ErrorResponse;

import app.quiz.DocumentsResponse;

import service.ServiceCallback;
import service.ServiceResponse;

import storage.SettingsStore;

import ui.dialog.DownloadProgressDialog;
import ui.dialog.DownloadSuccessDialog;
import ui.dialog.SpaceWarningDialog;

import java.io.File;
import java.util.ArrayList;

public final class DocumentationManager implements ServiceCallback, DownloadListener, ProgressListener, StatusListener {

    /**
     * Passed on to DownloadProgressDialog and SpaceWarningDialog.
     */
    public boolean dismissable;
    public Context context;
    public Handler handler;
    public ContentItem document;
    /**
     * Optional; every call on it is null-checked.
     */
    public DocumentationManager.Listener listener;

    public DownloadProgressDialog progressDialog;
    public DownloadSuccessDialog confirmDialog;
    /**
     * Null unless a caller assigns it. A non-null value must be a FolderRefreshCallback, because
     * notifyCompletion, ShowDialogTask and StopDownloadTask all cast it to that type.
     */
    public DocumentationManager.Callback completionCallback;

    /**
     * Filled by startDownloadIfConnected with the single document and its size.
     * checkSpaceAndDownload and startDownloadService read them, so they must be set before either
     * runs.
     */
    public ArrayList<ContentItem> downloadFiles;
    public long downloadSize;

    @Override
    public final void onSuccess(String action, ServiceResponse response) {
        if (response.serviceUnavailable) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    AppLogger.log("[Documentation Manager] appInMaintenance");
                    DialogUtils.showMaintenanceDialog(context);
                }
            });
        } else if (response.versionError) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    AppLogger.logValue("[Documentation Manager] received version_error: ", Boolean.toString(response.versionError));
                    DialogUtils.showUpdateDialog(context);
                }
            });
        } else if (Boolean.TRUE.equals(response.success)) {
            // A true success flag is taken to mean the response is a DocumentsResponse. Any other
            // type throws ClassCastException here.
            DocumentsResponse documentsResponse = (DocumentsResponse) response;
            SettingsStore.getInstance().setDocumentsStructure(documentsResponse.documentsStructure);
            if (listener != null) {
                listener.onFinished();
            }
            // The images of the stored structure are fetched in the background.
            context.startService(new Intent(context, AssetDownloaderService.class));
        } else {
            // The listener is told the wait is over before the error dialog is posted.
            if (listener != null) {
                listener.onFinished();
            }

            handler.post(new Runnable() {
                @Override
                public final void run() {
                    DialogFactory.createWithDetails(context, TranslationUtils.getTranslation(R.string.TR_ATENCION), TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_DOCUMENTACION), null, null).show();
                }
            });
        }
    }

    @Override
    public final void onError(ErrorResponse error) {
        if (listener != null) {
            listener.onFinished();
        }

        handler.post(new Runnable() {
            @Override
            public final void run() {
                DialogFactory.createWithDetails(context, TranslationUtils.getTranslation(R.string.TR_ATENCION), TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_DOCUMENTACION), null, null).show();
            }
        });
    }

    /**
     * Holds no methods. Holders of it are cast to FolderRefreshCallback wherever it is used.
     */
    public interface Callback {
    }

    /**
     * This class calls onStatus(null, 0) when a download is requested, onStarted just before the
     * progress dialog shows, and onFinished when a fetch ends or the space check begins.
     */
    public interface Listener {
        void onFinished();
        void onStarted();
        void onStatus(String status, int what);
        void onCancelled();
    }

    public DocumentationManager(Context context, DocumentationManager.Listener listener, Handler handler, boolean dismissable, ContentItem document) {
        this.dismissable = dismissable;
        this.context = context;
        this.handler = handler;
        this.document = document;
        this.listener = listener;
    }

    /**
     * Reports the start through onStatus, then chooses by connectivity. Offline: the listener is
     * finished and a needs-connection dialog is shown. Online with a document: the transfer is
     * prepared and the space check is posted.
     */
    public final void startDownloadIfConnected() {
        if (listener != null) {
            listener.onStatus(null, 0);
        }

        // With a connection but a null document this condition is false, so nothing happens after
        // the onStatus call.
        if (!NetworkUtils.isConnected(context) || this.document != null) {
            if (NetworkUtils.isConnected(context)) {
                downloadFiles = new ArrayList<ContentItem>();
                downloadFiles.add(this.document);
                // The size is read through intValue() and widened into the long field.
                downloadSize = this.document.getSize().intValue();

                // The space check runs later on the handler's thread, not inside this call.
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        checkSpaceAndDownload(DocumentationManager.this);
                    }
                });
            } else {
                if (listener != null) {
                    listener.onFinished();
                }

                DialogFactory.createWithDetails(context, TranslationUtils.getTranslation(R.string.TR_ATENCION), TranslationUtils.getTranslation(R.string.TR_NECESITAS_CONEXION_A_INTERNET_PARA_UTILIZAR_ESTA_FUNCIONALIDAD), null, null).show();
            }
        }
    }

    /**
     * Expects downloadFiles and downloadSize to have been filled already. The last argument is
     * true when a single document is set.
     */
    public final void startDownloadService() {
        this.progressDialog = new DownloadProgressDialog(context, listener, dismissable, this, downloadSize);
        if (listener != null) {
            listener.onStarted();
        }
        progressDialog.show();

        FileDownloaderService.enqueueDownload(context, downloadFiles, downloadSize, true, null, document != null);
    }

    /**
     * Asks the host to refresh when a completion callback is present; without one, nothing
     * happens.
     */
    public final void notifyCompletion() {
        if (completionCallback != null) {
            FolderRefreshCallback fileManagerBinder = (FolderRefreshCallback)completionCallback;
            fileManagerBinder.refreshHost();
        }
    }

    /**
     * Ends the listener's waiting state first. A zero size shows the TR_DOCUMENTO_BAJADO notice
     * and stops there. Otherwise free space on external storage decides between the confirmation
     * dialog and the shortage dialog.
     */
    public static void checkSpaceAndDownload(DocumentationManager downloadManager) {
        if (downloadManager.listener != null) {
            downloadManager.listener.onFinished();
        }

        if (0L == downloadManager.downloadSize) {
            DialogFactory.createWithDetails(downloadManager.context, TranslationUtils.getTranslation(R.string.TR_ATENCION), TranslationUtils.getTranslation(R.string.TR_DOCUMENTO_BAJADO), null, null).show();
            return;
        }

        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long availableBlocks = stat.getAvailableBlocks();
        // The block size is cast to long before multiplying. For example, 4096 bytes times
        // 1,000,000 blocks is 4,096,000,000, which is above the int maximum of 2,147,483,647.
        long availableSize = (long)stat.getBlockSize() * availableBlocks;
        AppLogger.logValue("[DownloadDocumentationManager] downloadSize", Long.toString(downloadManager.downloadSize));
        AppLogger.logValue("[DownloadDocumentationManager] availableSize", Long.toString(availableSize));

        // The comparison is strict, so a download exactly equal to the free space gets the
        // shortage dialog.
        boolean isSpaceAvailable = downloadManager.downloadSize < availableSize;
        if (isSpaceAvailable) {
            new SpaceWarningDialog(downloadManager.context, downloadManager.dismissable, downloadManager, downloadManager.downloadSize, downloadManager.document != null, downloadManager.document).show();
        } else {
            DialogFactory.createWithDetails(downloadManager.context, TranslationUtils.getTranslation(R.string.TR_ATENCION), TranslationUtils.getTranslation(R.string.TR_NO_DISPONES_DE_SUFICIENTE_ESPACIO), DocumentNavigator.formatFileSize(downloadManager.downloadSize), TranslationUtils.getTranslation(R.string.TR_ES_EL_ESPACIO_QUE_NECESITAS)).show();
        }

    }

    public static boolean isFileDownloadedExternal(String fileLink) {
        String uri = Environment.getExternalStorageDirectory().getPath();
        // The file name is resolved against the root of external storage.
        uri += File.separator + FileUtils.lastPathSegment(fileLink);
        return new File(uri).exists();
    }

    /**
     * Checks for the link's last path segment inside the application's images directory, not the
     * external-storage root.
     */
    public static boolean isFileDownloaded(String fileLink) {
        String uri = ((WikiQuizApplication) AppHolder.application).getImagesDirectory() + File.separator + FileUtils.lastPathSegment(fileLink);
        return new File(uri).exists();
    }

    @Override
    public final void updateProgress(float percentage, float progressSize, float downloaded, boolean updating) {
        if (progressDialog != null) {
            // The animation is loaded only once, on the first progress update, when the icon is
            // still null.
            if (progressDialog.icon == null) {
                progressDialog.icon = (ImageView) progressDialog.contentView.findViewById(R.id.gif_dialog_download_doc_progress);
                progressDialog.icon.setVisibility(View.VISIBLE);
                // With a current color record that names a download gif, a file of that name in
                // the resources directory is used when it exists. Otherwise the name itself is
                // given to ImageLoader. Without such a record, the bundled download_gif is used.
                if (!progressDialog.updating && CurrentColorRecord.findCurrent() != null && !StringUtils.isEmpty(CurrentColorRecord.findCurrent().getDownloadGif())) {
                    File gifFile = new File(((WikiQuizApplication) AppHolder.application).getResourcesDirectory(), CurrentColorRecord.findCurrent().getDownloadGif());
                    if (gifFile.exists()) {
                        ImageLoader.with(progressDialog.dialogContext).load(gifFile.getAbsolutePath()).into(progressDialog.icon);
                    } else {
                        ImageLoader.with(progressDialog.dialogContext).load(CurrentColorRecord.findCurrent().getDownloadGif()).into(progressDialog.icon);
                    }
                } else if (!progressDialog.updating) {
                    ImageLoader.with(progressDialog.dialogContext).load(R.drawable.download_gif).into(progressDialog.icon);
                }
                // Same choice for the secondary animation, used when the dialog is updating.
                if (progressDialog.updating && CurrentColorRecord.findCurrent() != null && !StringUtils.isEmpty(CurrentColorRecord.findCurrent().getSecondaryDownloadGif())) {
                    File gifFile = new File(((WikiQuizApplication) AppHolder.application).getResourcesDirectory(), CurrentColorRecord.findCurrent().getSecondaryDownloadGif());
                    if (gifFile.exists()) {
                        ImageLoader.with(progressDialog.dialogContext).load(gifFile.getAbsolutePath()).into(progressDialog.icon);
                    } else {
                        ImageLoader.with(progressDialog.dialogContext).load(CurrentColorRecord.findCurrent().getSecondaryDownloadGif()).into(progressDialog.icon);
                    }
                } else if (progressDialog.updating) {
                    ImageLoader.with(progressDialog.dialogContext).load(R.drawable.download_gif).into(progressDialog.icon);
                }
            }

            // Picks the largest binary unit whose value is at least 1. For example, 3,145,728
            // bytes gives 3072 KB and then 3.0 MB, so "MB" is used. Values under 1024 keep their
            // raw, unrounded byte count with "B".
            String fileSizeUnit;
            float progress;
            progress = progressSize;

            float kilobytes = progress / 1024.0F;
            float megabytes = kilobytes / 1024.0F;
            float gigabytes = megabytes / 1024.0F;
            if (gigabytes >= 1.0F) {
                progress = NetworkUtils.round(gigabytes);
                fileSizeUnit = "GB";
            } else if (megabytes >= 1.0F) {
                progress = NetworkUtils.round(megabytes);
                fileSizeUnit = "MB";
            } else if (kilobytes >= 1.0F) {
                progress = NetworkUtils.round(kilobytes);
                fileSizeUnit = "KB";
            } else {
                fileSizeUnit = "B";
            }

            String totalSizeUnit;
            // The total is taken from the dialog's progress field and converted with the same unit
            // rules.
            float totalSize = progressDialog.progress;

            kilobytes = totalSize / 1024.0F;
            megabytes = kilobytes / 1024.0F;
            gigabytes = megabytes / 1024.0F;
            if (gigabytes >= 1.0F) {
                totalSize = NetworkUtils.round(gigabytes);
                totalSizeUnit = "GB";
            } else if (megabytes >= 1.0F) {
                totalSize = NetworkUtils.round(megabytes);
                totalSizeUnit = "MB";
            } else if (kilobytes >= 1.0F) {
                totalSize = NetworkUtils.round(kilobytes);
                totalSizeUnit = "KB";
            } else {
                totalSizeUnit = "B";
            }

            progressDialog.showProgressContainer();
            progressDialog.showLoadingContainer();
            float roundedPercentage = NetworkUtils.round(percentage);
            // The cast to int drops any fraction, so the bar can sit one step behind the
            // percentage text.
            progressDialog.progressBar.setProgress((int) roundedPercentage);
            progressDialog.percentage.setText(roundedPercentage + "%");
            progressDialog.description.setText(progress + fileSizeUnit + "/" + totalSize + totalSizeUnit);
            // Completion fires only when the rounded value equals exactly 100, and only once per
            // dialog, because of the finished flag.
            if ((100.0F == roundedPercentage) && !progressDialog.finished) {
                progressDialog.dismiss();
                DocumentationManager manager = (DocumentationManager)progressDialog.listener;
                // Clears the stored documents structure once the download completes.
                SettingsStore.getInstance().setDocumentsStructure(null);
                // The updating flag is passed as ShowDialogTask's dismissable argument, which
                // chooses how the host is refreshed.
                manager.handler.post(new ShowDialogTask(manager, updating));
                // Set after the success dialog is posted, so any later 100% updates skip this
                // block.
                progressDialog.finished = true;
                if (progressDialog.cancelCallback != null) progressDialog.cancelCallback.onCancelled();
            }
        }
    }
}
