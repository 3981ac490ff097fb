/*
 * Builds a dialog showing a folder's label, an image taken from its status value, and an HTML
 * description in a WebView. The image comes from the local images directory when
 * DocumentationManager reports the status as a downloaded file, and from the shared ImageLoader
 * otherwise; a null status shows no image. The body scroll view gets a layout listener that keeps
 * it scrolled to the top.
 */
package ui.dialog;

import android.content.Context;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.holder.ApplicationHolder;
import app.dialog.RoundBaseDialog;
import app.docs.download.DocumentationManager;
import app.docs.download.FileUtils;
import imageloader.ImageRequest;
import app.model.Folder;
import app.ui.AppFonts;
import app.ui.ImageLoader;
import app.util.AppLogger;
import app.util2.StringUtils;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;

import java.io.File;

public final class FolderDescriptionDialog extends RoundBaseDialog {

    public ScrollView bodyScroll;
    public Folder folder;

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_folder_description;
    }

    public FolderDescriptionDialog(Context context, Folder folder) {
        super(context, null);

        this.folder = folder;

        ImageView icon = (ImageView) contentView.findViewById(R.id.img_header_dialog_folder_description_icon_close);
        // The close icon is the only close control wired here; its listener refreshes the
        // presenter before dismissing.
        icon.setOnClickListener(new FolderDescriptionCloseListener(this));

        TextView title = (TextView) contentView.findViewById(R.id.tv_dialog_folder_description_title);
        title.setTypeface(AppFonts.getInstance().mediumTypeface);
        title.setText(this.folder.getLabel());

        ImageView img = (ImageView) contentView.findViewById(R.id.img_dialog_folder_description_image);

        // A null status leaves the image view untouched.
        if (folder.getStatus() != null) {

            if (DocumentationManager.isFileDownloaded(folder.getStatus())) {

                // Downloaded images are read from the local documents folder
                String url = folder.getStatus();
                AppLogger.log("LOAD_IMAGE: " + url);
                // An empty status skips loading, so the image view stays as it is.
                if (!StringUtils.isEmpty(url)) {
                    imageloader.ImageLoader fetcher = imageloader.ImageLoader.with(img.getContext());
                    StringBuilder builder = new StringBuilder("file:///");
                    String path = builder.append(((WikiQuizApplication) ApplicationHolder.application).getImagesDirectory())
                            .append(File.separator).append(FileUtils.lastPathSegment(url)).toString();
                    // new File(path).getPath() collapses repeated slashes on Android, so the
                    // example above reaches the loader as file:/imgs/a.png.
                    ImageRequest request = fetcher.load(new File(path).getPath());
                    // These options are set on the request before into(img) applies it to the
                    // view.
                    request.placeholderResId = 0;
                    request.crossFade = false;
                    request.into(img);
                }
            } else {

                // This is app.ui.ImageLoader, a different class from the fully qualified
                // imageloader.ImageLoader used above.
                ImageLoader.getInstance().display(img, folder.getStatus());
            }
        }

        WebView text = (WebView) contentView.findViewById(R.id.tv_dialog_folder_description_text);
        // The stored additional-info value must be a String or null; any other type makes the cast
        // in the load call throw ClassCastException.
        text.getSettings().setDefaultTextEncodingName("utf-8");
        // The description is the folder's additional info. A missing value gives null,
        // which loads no text.
        text.loadDataWithBaseURL(null, (String) folder.fieldValues.get(folder.columns.additionalInfoColumn), "text/html", "utf-8", null);

        bodyScroll = (ScrollView) contentView.findViewById(R.id.container_dialog_folder_description_body);
        bodyScroll.setFocusableInTouchMode(true);
        // Nothing in this code removes the listener, so every later layout pass scrolls the body
        // back to the top.
        bodyScroll.getViewTreeObserver().addOnGlobalLayoutListener(new FolderDescriptionLayoutListener(this));
    }
}
