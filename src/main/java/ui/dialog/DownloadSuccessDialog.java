/*
 * Builds the dialog shown when a download ends, with one accept button whose click handling comes
 * wholly from the caller; isZipCorrupt picks between the success text and the download-error text.
 */
package ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.dialog.RoundBaseDialog;
import app.ui.TranslationUtils;

import com.iseazy.esgapp.R;

public final class DownloadSuccessDialog extends RoundBaseDialog {

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_download_docs_success;
    }

    public DownloadSuccessDialog(Context context, boolean isZipCorrupt, View.OnClickListener buttonOkListener) {
        // Unlike the progress dialogs, this one leaves outside-touch cancelling as the base dialog
        // sets it.
        super(context, null);

        TextView description = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_description);

        // The error text is passed through String.format, so its translation must be a valid
        // format pattern; a bad conversion would throw IllegalFormatException.
        if (!isZipCorrupt) {
            description.setText(TranslationUtils.getTranslation(R.string.TR_LA_DESCARGA_SE_HA_REALIZADO));
        } else {
            description.setText(String.format(TranslationUtils.getTranslation(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_EN_LA_DESCARGA), ""));
        }

        TextView buttonOk = (TextView) contentView.findViewById(R.id.tv_download_docs_attention_accept_view);
        buttonOk.setText(TranslationUtils.getTranslation(R.string.TR_ACEPTAR));

        View btnOk = contentView.findViewById(R.id.container_download_docs_attention_accept_view);
        // This class adds no dismiss of its own, so closing the dialog is left to
        // buttonOkListener.
        btnOk.setOnClickListener(buttonOkListener);
    }
}
