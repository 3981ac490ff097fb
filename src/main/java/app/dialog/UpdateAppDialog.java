/*
 * A RoundBaseDialog, built with a null second argument, that cannot be canceled and shows a
 * translated attention title above the platform-in-maintenance message.
 */
package app.dialog;

import android.content.Context;
import android.widget.TextView;

import app.ui.TranslationUtils;

import com.iseazy.esgapp.R;

/**
 * Dialog informativo para mostrar si la plataforma está en mantenimiento
 */
public final class UpdateAppDialog extends RoundBaseDialog {

    public UpdateAppDialog(Context ctx) {
        super(ctx, null);
        // Not cancelable, so back presses do not close it.
        this.dialog.setCancelable(false);

        // The texts are looked up in contentView, the superclass's view, by ids from
        // dialog_update_app.
        TextView attentionTitle = this.contentView.findViewById(R.id.tv_dialog_download_attention_title);
        attentionTitle.setText(TranslationUtils.getTranslation(R.string.TR_ATENCION));

        TextView description = this.contentView.findViewById(R.id.tv_dialog_download_attention_description1);
        description.setText(TranslationUtils.getTranslation(R.string.TR_PLATAFORMA_EN_MANTENIMIENTO));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_update_app;
    }

}
