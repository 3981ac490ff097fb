/*
 * Builds the progress dialog shown while documentation is downloaded or updated, and a touch
 * outside it does not close it. The updating flag picks the title, and the cancel button is wired
 * to DownloadProgressCancelListener. The percentage and description views, the progress bar and
 * its container are kept in fields reachable after construction. The cancel path casts the
 * listener passed in to DocumentationManager, so callers must pass that type.
 */
package ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.contracts.DownloadListener;
import app.dialog.RoundBaseDialog;
import app.docs.download.DocumentationManager;
import app.ui.TranslationUtils;

import com.iseazy.esgapp.R;

public final class DownloadProgressDialog extends RoundBaseDialog {

    public TextView percentage;
    public TextView description;
    /**
     * Holds contentLength converted from long to float; above 2^24 not every whole number fits, so
     * 16,777,217 is stored as 16,777,216.
     */
    public float progress;
    public ImageView icon;
    /**
     * May be null; the cancel listener checks it before calling it.
     */
    public DocumentationManager.Listener cancelCallback;
    public final boolean updating;
    public DownloadListener listener;
    public boolean cancelled = false;
    /** Set once the download reached 100%, so the success dialog is posted once. */
    public boolean finished;

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_download_docs_progress;
    }

    public DownloadProgressDialog(Context context, DocumentationManager.Listener cancelCallback, boolean updating, DownloadListener listener, long contentLength) {
        super(context, null);

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        this.updating = updating;

        this.listener = listener;
        this.progress = contentLength;
        this.cancelCallback = cancelCallback;

        TextView title = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_title);

        // true gives the updating title and false the downloading one; in this constructor only
        // the title depends on the flag.
        if (updating) {
            title.setText(TranslationUtils.getTranslation(R.string.TR_ACTUALIZANDO_DOCUMENTACIÓN));
        } else {
            title.setText(TranslationUtils.getTranslation(R.string.TR_DESCARGANDO_DOCUMENTACION));
        }

        description = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_description);

        TextView buttonCancel = (TextView) contentView.findViewById(R.id.tv_download_docs_attention_cancel_view);
        buttonCancel.setText(TranslationUtils.getTranslation(R.string.TR_CANCELAR));

        View btnCancel = contentView.findViewById(R.id.container_download_docs_attention_cancel_view);

        percentage = (TextView) contentView.findViewById(R.id.tv_download_docs_percentage);

        btnCancel.setOnClickListener(new DownloadProgressCancelListener(this));

        showProgressContainer();
        // progressContainer and progressBar are not declared in this class, so they are base-class
        // fields; this dialog points them at its own layout's ids.
        progressContainer = (ViewGroup) contentView.findViewById(R.id.container_progress_bar_loading);
        progressBar = (ProgressBar) contentView.findViewById(R.id.determinateBar);
    }
}
