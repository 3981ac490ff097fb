/*
 * showDownloadSize measures bytes, either from one document's files or from the download and temp
 * directories. It stores the count in totalBytes and opens DeleteDocsDialog with a formatted size
 * and this object. The erase then reports through updateProgress, which formats processed and
 * total sizes into the ErasedProgressDialog held in dialog. At 100% it dismisses, posts
 * ShowDeletedTask on the handler and tells the dialog's erase listener that the erase completed.
 * dialog must be set from outside before updates show anything.
 */
package app.docs.download;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import addquestion.BaseTranslatedActivity;

import app.contracts.DeleteDocsCallback;
import app.contracts.ErasedCallback;
import imageloader.ImageLoader;
import app.model.GalleryImageEntity;
import app.model.CurrentColorRecord;
import app.model.ContentItem;
import app.util.NetworkUtils;
import app.util2.StringUtils;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;

import content.ContentType;

import ui.dialog.DeleteDocsDialog;
import ui.dialog.ErasedProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows how much local storage a document's (or all) downloads take, offers to erase them and
 * follows the erase progress in its dialog.
 */
public final class DownloadProgress implements DeleteDocsCallback, ErasedCallback {
    public Context context;
    /**
     * Set from outside. While it is null, updateProgress does nothing at all.
     */
    public ErasedProgressDialog dialog;
    /**
     * ShowDeletedTask is posted on this handler once an erase finishes.
     */
    public final Handler handler;
    public ProgressListener listener;

    public Marker callback;
    /**
     * A null document makes showDownloadSize measure all downloads instead of one.
     */
    public ContentItem task;
    /**
     * The raw byte count from the last showDownloadSize, before it was rounded for display.
     */
    public long totalBytes;

    /**
     * A method-less type that only types the callback field.
     */
    public interface Marker {
    }
    /**
     * Cancel and complete callbacks; the constructor stores the one passed in as listener.
     */
    public interface ProgressListener {
        void onCancel();

        void onComplete();
    }

    public DownloadProgress(Context context, ProgressListener pListener, Handler handler, ContentItem document) {
        this.context = context;
        this.handler = handler;
        this.task = document;
        this.listener = pListener;
    }

    // Recursively sums the sizes of all files below the given directory.
    public static long directorySize(File file) {
        // listFiles() returns null for a non-directory or an unreadable one, so a missing
        // directory counts as zero bytes.
        long length = 0;
        if (file.listFiles() != null) {
            // Subdirectories recurse, so the sum covers every depth. For example, a 2 KB file next
            // to a folder holding a 3 KB file gives 5120 bytes.
            for (File child : file.listFiles()) {
                if (child.isFile()) {
                    length += child.length();
                } else {
                    length += directorySize(child);
                }
            }
        }
        return length;
    }

    /**
     * Computes how much local storage the delete would free and opens the delete dialog with it. A
     * null document means all downloads plus temp files.
     */
    public final void showDownloadSize() {
        long size = 0;
        if (this.task == null) {
            // Both directories come from the running application object, cast to the app's own
            // class, which must be what it is.
            File downloadDirectory = ((WikiQuizApplication) BaseTranslatedActivity.instance).getDownloadDirectory();
            File tempDirectory = ((WikiQuizApplication) BaseTranslatedActivity.instance).getTempDirectory();
            size = directorySize(downloadDirectory) + directorySize(tempDirectory);
        } else {
            // Accumulated as an int, as sizes of a single document are summed here.
            int total = 0;
            List<File> files = new ArrayList<>();
            // An HTML document is measured by one zip file inside a folder; both path parts are
            // built by FileUtils from the item's fields.
            if (this.task.getContentType().equals(ContentType.HTML)) {
                files.add(new File(((WikiQuizApplication) BaseTranslatedActivity.instance).getDownloadDirectory() + File.separator + FileUtils.folderAndName(this.task.getCaption()) + File.separator + FileUtils.htmlZipName(this.task.getAuthor())));
            } else if (!this.task.getContentType().equals(ContentType.GALLERY) || this.task.getImages() == null || this.task.getImages().size() == 0) {
                files.add(this.task.getLocalFile());
            } else {
                for (GalleryImageEntity attachment : this.task.getImages()) {
                    // Each gallery image has its own file in the download directory, named by
                    // FileUtils from its text field.
                    files.add(new File(((WikiQuizApplication) BaseTranslatedActivity.instance).getDownloadDirectory() + File.separator + FileUtils.safeFolderAndName(attachment.getTextField())));
                }
            }
            for (File file : files) {
                // File.length is 0 for a file that does not exist, so missing downloads add
                // nothing.
                total = (int) (file.length() + total);
            }
            // For a gallery, every attachment size and the extra size are added once on top of
            // the file lengths.
            if (this.task.getContentType().equals(ContentType.GALLERY)) {
                if (this.task.getImages() != null)
                    for (GalleryImageEntity attachment : this.task.getImages()) {
                        total = (int) (attachment.getSize() + total);
                    }
                // getExtraSize is unboxed here, so a gallery must have a non-null extra size.
                total += this.task.getExtraSize().intValue();
            }
            size = total;
        }
        // Keeps the raw byte count; the value below is only for display.
        this.totalBytes = size;
        Context currentContext = this.context;
        float displaySize = (float) size;
        float kilobytes = displaySize / 1024.0f;
        float megabytes = kilobytes / 1024.0f;
        float gigabytes = megabytes / 1024.0f;
        // The unit is the largest one whose value is at least 1, e.g. 1,572,864 bytes gives 1.5
        // MB. Under 1 KB the raw byte count is shown with "B".
        String unit = gigabytes >= 1.0f ? "GB" : megabytes >= 1.0f ? "MB" : kilobytes >= 1.0f ? "KB" : "B";
        if (gigabytes >= 1.0f) {
            // The unit string was already picked above from the same thresholds; here only the
            // number is rounded to match it.
            displaySize = NetworkUtils.round(gigabytes);
        } else if (megabytes >= 1.0f) {
            displaySize = NetworkUtils.round(megabytes);
        } else if (kilobytes >= 1.0f) {
            displaySize = NetworkUtils.round(kilobytes);
        }
        // The float is concatenated directly with the unit, so a whole value such as 2.0f reads
        // "2.0KB", with no space.
        new DeleteDocsDialog(currentContext, this, displaySize + unit, this.task).show();
    }

    /**
     * Refreshes the erase dialog. processed is in bytes; the total comes from the dialog's
     * progress field, not from the total parameter, which is used only to force 100% once
     * processed reaches it.
     */
    public final void updateProgress(float percent, float processed, float total) {
        ErasedProgressDialog erasedProgressDialog = this.dialog;
        if (erasedProgressDialog != null) {
            // Example: 5 MB processed of a 5 MB total forces 100, whatever percent was passed in.
            if (processed >= total) {
                percent = 100.0f;
            }
            // The progress icon is loaded only on the first update; later calls reuse it.
            if (erasedProgressDialog.icon == null) {
                erasedProgressDialog.icon = (ImageView) erasedProgressDialog.contentView.findViewById(R.id.gif_dialog_download_doc_progress);
                // 0 is View.VISIBLE, so the icon shows from the first update on.
                erasedProgressDialog.icon.setVisibility(0);
                // A current color record with a file name takes precedence: the local copy in the
                // resources directory if it exists, otherwise the name is passed to the loader as
                // is. Without one the bundled animation is used.
                if (CurrentColorRecord.findCurrent() != null && !StringUtils.isEmpty(CurrentColorRecord.findCurrent().getFileName())) {
                    File file = new File(((WikiQuizApplication) BaseTranslatedActivity.instance).getResourcesDirectory(), CurrentColorRecord.findCurrent().getFileName());
                    if (file.exists()) {
                        ImageLoader.with(erasedProgressDialog.context).load(file.getAbsolutePath()).into(erasedProgressDialog.icon);
                    } else {
                        ImageLoader.with(erasedProgressDialog.context).load(CurrentColorRecord.findCurrent().getFileName()).into(erasedProgressDialog.icon);
                    }
                } else {
                    ImageLoader.with(erasedProgressDialog.context).load(R.drawable.download_erase_gif).into(erasedProgressDialog.icon);
                }
            }
            // The same unit choice as showDownloadSize, applied to processed bytes; each side
            // picks its own unit, so "900.0KB/1.2MB" can appear.
            float processedKb = processed / 1024.0f;
            float processedMb = processedKb / 1024.0f;
            float processedGb = processedMb / 1024.0f;
            String processedUnit = processedGb >= 1.0f ? "GB" : processedMb >= 1.0f ? "MB" : processedKb >= 1.0f ? "KB" : "B";
            if (processedGb >= 1.0f) {
                processed = NetworkUtils.round(processedGb);
            } else if (processedMb >= 1.0f) {
                processed = NetworkUtils.round(processedMb);
            } else if (processedKb >= 1.0f) {
                processed = NetworkUtils.round(processedKb);
            }
            // The total is taken in bytes from the dialog's progress field, so it must hold a byte
            // count.
            float totalSize = erasedProgressDialog.progress;
            float totalKb = totalSize / 1024.0f;
            float totalMb = totalKb / 1024.0f;
            float totalGb = totalMb / 1024.0f;
            String totalUnit = totalGb >= 1.0f ? "GB" : totalMb >= 1.0f ? "MB" : totalKb >= 1.0f ? "KB" : "B";
            if (totalGb >= 1.0f) {
                totalSize = NetworkUtils.round(totalGb);
            } else if (totalMb >= 1.0f) {
                totalSize = NetworkUtils.round(totalMb);
            } else if (totalKb >= 1.0f) {
                totalSize = NetworkUtils.round(totalKb);
            }
            // The containers are swapped on every update, so the loading container is visible from
            // the first call on.
            erasedProgressDialog.hideProgressContainer();
            erasedProgressDialog.showLoadingContainer();
            // One rounded value drives the bar (truncated to int), the label and the finish test,
            // so the three never disagree.
            float rounded = NetworkUtils.round(percent);
            erasedProgressDialog.progressBar.setProgress((int) rounded);
            if (rounded >= 100.0f) {
                erasedProgressDialog.percentage.setText("100%");
                // At 100% both sides show the total, so a rounded processed value never shows as
                // short of it.
                erasedProgressDialog.description.setText(totalSize + totalUnit + "/" + totalSize + totalUnit);
            } else {
                erasedProgressDialog.percentage.setText(rounded + "%");
                erasedProgressDialog.description.setText(processed + processedUnit + "/" + totalSize + totalUnit);
            }
            // Finish only once when the erase reaches 100%.
            if (rounded >= 100.0f && !erasedProgressDialog.cancelled) {
                // The order matters. This dialog closes, then the controller's own dialog, then
                // the task is posted. cancelled is set next, and the complete callback fires last.
                erasedProgressDialog.dismiss();
                // Assumes the dialog's callback is this controller type; any other callback makes
                // this cast throw.
                DownloadProgress detailController = (DownloadProgress) erasedProgressDialog.callback;
                if (detailController.dialog != null) {
                    detailController.dialog.dismiss();
                }
                // ShowDeletedTask runs later on the handler's thread, after this method has
                // returned.
                detailController.handler.post(new ShowDeletedTask(detailController));
                // Setting the flag means any further update at 100% skips this block, so
                // completion is never reported twice.
                erasedProgressDialog.cancelled = true;
                erasedProgressDialog.erasedListener.onComplete();
            }
        }
    }
}
