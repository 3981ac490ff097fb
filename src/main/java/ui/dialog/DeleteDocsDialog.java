package ui.dialog;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.contracts.DeleteDocsCallback;
import app.dialog.RoundBaseDialog;
import app.util3.ColorUtils;
import app.model.Document;
import app.ui.TranslationUtils;

import com.iseazy.esgapp.R;

/**
 * Confirmation dialog shown before a document is deleted. It reuses the download-attention layout,
 * recolouring every element with the error colour.
 */
public final class DeleteDocsDialog extends RoundBaseDialog {

    public String text;
    public Document document;
    public DeleteDocsCallback callback;

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_download_docs_attention;
    }

    public DeleteDocsDialog(Context context, DeleteDocsCallback callback, String text, Document document) {
        // The base constructor inflates the layout from getLayoutId(), so contentView is ready for
        // lookups from here on.
        super(context, null);

        // The wrapped dialog may be null, so it is checked before touch-outside cancelling is
        // turned off. The user must then pick a button to close it.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        this.callback = callback;
        this.text = text;
        this.document = document;

        // These view ids belong to the shared attention layout. Renaming them there breaks this
        // dialog and WifiAttentionDialog alike.
        TextView title = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_title);
        title.setText(TranslationUtils.getTranslation(R.string.TR_ATENCION));

        TextView description1 = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_description1);
        TextView description2 = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_description2);
        // The second description line is hidden here, leaving only lines 1, 3 and 4 in this
        // dialog.
        description2.setVisibility(View.GONE);
        TextView description3 = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_description3);
        TextView description4 = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_description4);

        ColorUtils.applyColor(this.context, R.color.colorError, title);
        ColorUtils.applyColor(this.context, R.color.colorError, description1);
        ColorUtils.applyColor(this.context, R.color.colorError, description2);
        ColorUtils.applyColor(this.context, R.color.colorError, description3);
        // The fourth line gets its colour straight from resources rather than through
        // ColorUtils.applyColor.
        description4.setTextColor(this.context.getResources().getColor(R.color.colorError));

        // The translated string is used as a format pattern with the document label as its single
        // argument. Its placeholders must therefore match one value.
        description1.setText(String.format(TranslationUtils.getTranslation(R.string.TR_VAS_A_ELIMINAR), document.getLabel()));
        // The text passed to the constructor is translated at runtime rather than looked up by
        // resource id.
        description3.setText(TranslationUtils.translate(text));
        description4.setText(TranslationUtils.getTranslation(R.string.TR_SEGURO_QUE_QUIERES_CONTINUAR));

        // The view named for the cancel button is given the Cancel label. buttonOk only names the
        // variable.
        TextView buttonOk = (TextView) contentView.findViewById(R.id.tv_download_docs_attention_cancel_view);
        buttonOk.setText(TranslationUtils.getTranslation(R.string.TR_CANCELAR));
        ColorUtils.applyColor(this.context, R.color.colorError, buttonOk);

        TextView buttonCancel = (TextView) contentView.findViewById(R.id.tv_download_docs_attention_accept_view);
        buttonCancel.setText(TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
        ColorUtils.applyColor(this.context, R.color.colorError, buttonCancel);

        ImageView icon = (ImageView) contentView.findViewById(R.id.iv_icon_download_docs_attention);
        icon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ico_dialog_erase));
        icon.setColorFilter(new PorterDuffColorFilter(this.context.getResources().getColor(R.color.colorError), PorterDuff.Mode.SRC_IN));
        View horizontalDivider = contentView.findViewById(R.id.dialog_download_docs_horizontal_divider);
        View verticalDivider = contentView.findViewById(R.id.dialog_download_docs_vertical_divider);
        horizontalDivider.setBackgroundColor(this.context.getResources().getColor(R.color.colorError));
        verticalDivider.setBackgroundColor(this.context.getResources().getColor(R.color.colorError));

        View btnCancel = contentView.findViewById(R.id.container_download_docs_attention_cancel_view);
        View btnAccept = contentView.findViewById(R.id.container_download_docs_attention_accept_view);
        // Clicking outside the dialog is disabled, so these two containers are the only ways to
        // close it.
        btnCancel.setOnClickListener(new DeleteDocsCancelListener(this));
        btnAccept.setOnClickListener(new DeleteDocsAcceptListener(this));
    }
}
