/*
 * Builds an attention dialog with two translated description lines and accept and cancel buttons,
 * reusing the layout of DeleteDocsDialog; a touch outside it does not close it. Cancel goes to
 * WifiAttentionCancelListener and accept to WifiAttentionAcceptListener. Both cast callback to
 * DocumentationManager, so callers must pass that type. partialDownload only picks which icon is
 * loaded.
 */
package ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.contracts.StatusListener;
import app.dialog.RoundBaseDialog;

import com.iseazy.esgapp.R;

import app.ui.ImageLoader2;
import app.ui.TranslationUtils;

public final class WifiAttentionDialog extends RoundBaseDialog {

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_download_docs_attention;
    }

    /**
     * Read by both button listeners through the dialog; it must be a DocumentationManager.
     */
    public StatusListener callback;

    public WifiAttentionDialog(Context context, StatusListener callback, boolean partialDownload) {
        super(context, null);

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        this.callback = callback;

        TextView title = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_title);
        title.setText(TranslationUtils.getTranslation(R.string.TR_ATENCION));

        TextView description1 = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_description1);
        TextView description2 = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_description2);
        TextView description3 = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_description3);
        TextView description4 = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_description4);

        description1.setText(TranslationUtils.getTranslation(R.string.TR_NO_DISPONES_DE_WIFI));
        description2.setText(TranslationUtils.getTranslation(R.string.TR_DESEA_CONTINUAR_UTILIZANDO_LA_CONEXION_DE_DATOS_ACTUAL));
        // description2 is made visible and lines three and four are hidden, the reverse of
        // DeleteDocsDialog, which hides the second line on the same layout.
        description2.setVisibility(View.VISIBLE);
        description3.setVisibility(View.GONE);
        description4.setVisibility(View.GONE);

        // The cancel label is read into buttonOk and the accept label into buttonCancel; each
        // still gets its matching text.
        TextView buttonOk = (TextView) contentView.findViewById(R
                .id.tv_download_docs_attention_cancel_view);
        buttonOk.setText(TranslationUtils.getTranslation(R.string.TR_CANCELAR));

        TextView buttonCancel = (TextView) contentView.findViewById(R.id.tv_download_docs_attention_accept_view);
        buttonCancel.setText(TranslationUtils.getTranslation(R.string.TR_ACEPTAR));

        View btnCancel = contentView.findViewById(R.id.container_download_docs_attention_cancel_view);
        View btnOk = contentView.findViewById(R.id.container_download_docs_attention_accept_view);
        btnCancel.setOnClickListener(new WifiAttentionCancelListener(this));
        btnOk.setOnClickListener(new WifiAttentionAcceptListener(this));

        ImageView icon = (ImageView) contentView.findViewById(R.id.iv_icon_download_docs_attention);

        // Each branch passes a lookup key and a bundled drawable as the placeholder; true picks
        // the partial-download pair.
        if(partialDownload){

            ImageLoader2.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_PARTIAL_DOWNLOAD", icon, R.drawable.ic_doc_partial_download);
        } else {

            ImageLoader2.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_DOWNLOAD", icon, R.drawable.ico_action_download);
        }
    }
}
