/*
 * Builds the progress dialog shown while documentation is erased, tinted in the error color, and a
 * touch outside it does not close it. The percentage and description views, the progress bar and
 * its container are kept in fields reachable after construction. The cancel button is wired to
 * ErasedProgressCancelListener, which requires callback to be a DownloadProgress and
 * erasedListener to be non-null.
 */
package ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.contracts.ErasedCallback;
import app.dialog.RoundBaseDialog;
import app.docs.download.DownloadProgress;

import com.iseazy.esgapp.R;

import app.ui.TranslationUtils;

public final class ErasedProgressDialog extends RoundBaseDialog {

    public TextView percentage;
    public TextView description;
    /**
     * contentLength stored as a float, with the same precision loss above 2^24 as in
     * DownloadProgressDialog.
     */
    public float progress;
    public ErasedCallback callback;
    public ImageView icon;
    public DownloadProgress.ProgressListener erasedListener;
    public boolean cancelled = false;

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_erased_docs_progress;
    }

    public ErasedProgressDialog(Context context, ErasedCallback callback, long contentLength, DownloadProgress.ProgressListener erasedListener) {

        super(context, null);

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        this.callback = callback;
        this.erasedListener = erasedListener;
        this.progress = contentLength;

        // The color is resolved once and reused for the title, description, cancel label,
        // percentage and divider.
        int colorError = this.context.getResources().getColor(R.color.colorError);

        showProgressContainer();

        TextView title = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_title);
        title.setTextColor(colorError);
        // The title is fixed; there is no updating flag here as there is in the download dialog.
        title.setText(TranslationUtils.getTranslation(R.string.TR_BORRANDO_DOCUMENTACIÓN));

        description = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_description);
        description.setTextColor(colorError);

        TextView buttonCancel = (TextView) contentView.findViewById(R.id.tv_download_docs_attention_cancel_view);
        buttonCancel.setText(TranslationUtils.getTranslation(R.string.TR_CANCELAR));
        buttonCancel.setTextColor(colorError);

        View btnCancel = contentView.findViewById(R.id.container_download_docs_attention_cancel_view);
        percentage = (TextView) contentView.findViewById(R.id.tv_download_docs_percentage);
        percentage.setTextColor(colorError);

        btnCancel.setOnClickListener(new ErasedProgressCancelListener(this));

        View horizontalDivider = contentView.findViewById(R.id.dialog_download_docs_horizontal_divider);
        horizontalDivider.setBackgroundColor(colorError);

        // The base-class progress fields point at this layout's own ids, which differ from the
        // download dialog's container_progress_bar_loading and determinateBar.
        progressContainer = (ViewGroup) contentView.findViewById(R.id.container_progress_bar);
        progressBar = (ProgressBar) contentView.findViewById(R.id.determinateErasedBar);
    }
}
