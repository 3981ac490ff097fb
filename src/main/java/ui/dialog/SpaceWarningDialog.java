package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.contracts.ProgressListener;
import app.dialog.DialogBase;
import app.model.Document;
import app.ui.ImageLoader2;
import app.ui.TranslationUtils;
import app.util.NetworkUtils;

import com.iseazy.esgapp.R;

/**
 * Confirmation shown before a full or partial document download, with its size in readable units.
 */
public final class SpaceWarningDialog extends DialogBase {
    public boolean isPartial;
    public boolean singleDocument;
    public float sizeValue;
    public Document document;
    public ProgressListener listener;

    public SpaceWarningDialog(Context context, boolean isPartial, ProgressListener listener, long size, boolean singleDocument, Document document) {
        super(context, null);
        View cancelView;
        View acceptView;
        TextView sizeView;
        ImageView iconView;
        Dialog currentDialog = dialog;
        if (currentDialog != null) {
            // Outside taps cannot dismiss it; only the two buttons close it.
            currentDialog.setCanceledOnTouchOutside(false);
        }
        this.isPartial = isPartial;
        this.listener = listener;
        this.sizeValue = (float) size;
        this.singleDocument = singleDocument;
        this.document = document;
        ((TextView) contentView.findViewById(R.id.tv_dialog_download_attention_title)).setText(TranslationUtils.getTranslation(R.string.TR_ATENCION));
        TextView descriptionView = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_description1);
        ((TextView) contentView.findViewById(R.id.tv_dialog_download_attention_description2)).setVisibility(8);
        sizeView = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_description3);
        TextView startDownloadView = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_description4);
        // Each unit is 1024 of the one below.
        float kilobytes = sizeValue / 1024.0f;
        float megabytes = kilobytes / 1024.0f;
        float gigabytes = megabytes / 1024.0f;
        // Example: 1572864 bytes gives 1.5 MB; under 1024 bytes the raw count stays, shown as e.g.
        // "512.0B".
        String suffix = "B";
        // The largest unit that reaches 1 is chosen.
        if (gigabytes >= 1.0f) {
            sizeValue = NetworkUtils.roundSize(gigabytes);
            suffix = "GB";
        } else {
            if (megabytes >= 1.0f) {
                sizeValue = NetworkUtils.roundSize(megabytes);
                suffix = "MB";
            } else {
                if (kilobytes >= 1.0f) {
                    sizeValue = NetworkUtils.roundSize(kilobytes);
                    suffix = "KB";
                }
            }
        }
        iconView = (ImageView) contentView.findViewById(R.id.iv_icon_download_docs_attention);
        // A full download names the document or the whole collection; a partial one always names
        // the document.
        if (!this.isPartial) {
            ImageLoader2.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_DOWNLOAD", iconView, R.drawable.ico_action_download);
            if (this.singleDocument) {
                // document must be non-null when singleDocument is set.
                descriptionView.setText(String.format(TranslationUtils.getTranslation(R.string.TR_VAS_A_DESCARGAR), this.document.getTitle()));
            } else {
                descriptionView.setText(TranslationUtils.getTranslation(R.string.TR_VAS_A_DESCARGAR_TODA_LA_DOCUMENTACION));
            }
            sizeView.setText(sizeValue + suffix);
            startDownloadView.setText(TranslationUtils.getTranslation(R.string.TR_COMENZAR_LA_DESCARGA));
        } else {
            ImageLoader2.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_PARTIAL_DOWNLOAD", iconView, R.drawable.ic_doc_partial_download);
            // Partial updates read document's title, so it must be non-null here too.
            descriptionView.setText(String.format(TranslationUtils.getTranslation(R.string.TR_VAS_A_ACTUALIZAR), this.document.getTitle()));
            sizeView.setText(sizeValue + suffix);
            startDownloadView.setText(TranslationUtils.getTranslation(R.string.TR_COMENZAR_LA_DESCARGA));
        }
        ((TextView) contentView.findViewById(R.id.tv_download_docs_attention_cancel_view)).setText(TranslationUtils.getTranslation(R.string.TR_CANCELAR));
        ((TextView) contentView.findViewById(R.id.tv_download_docs_attention_accept_view)).setText(TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
        cancelView = contentView.findViewById(R.id.container_download_docs_attention_cancel_view);
        acceptView = contentView.findViewById(R.id.container_download_docs_attention_accept_view);
        // Both handlers close the dialog before acting on the listener.
        cancelView.setOnClickListener(new CancelClickListener(this));
        acceptView.setOnClickListener(new AcceptClickListener(this, acceptView));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_download_docs_attention;
    }
}
