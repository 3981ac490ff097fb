/*
 * Non-cancellable notice telling the user the app must be updated, with a translated title and
 * description on a fixed layout.
 */
package app.dialog;

import android.content.Context;
import android.widget.TextView;

import com.iseazy.esgapp.R;

import app.ui.TranslationUtils;

public final class UpdateAppDialog2 extends RoundBaseDialog {

    public UpdateAppDialog2(Context context) {
        super(context, null);
        // Not cancellable, so the back button does not dismiss it.
        dialog.setCancelable(false);
        ((TextView) contentView.findViewById(R.id.tv_dialog_download_attention_title)).setText(TranslationUtils.getTranslation(R.string.TR_ATENCION));
        ((TextView) contentView.findViewById(R.id.tv_dialog_download_attention_description1)).setText(TranslationUtils.getTranslation(R.string.TR_NECESITAS_ACTUALIZAR_LA_APLICACION));
    }

    public final int getLayoutId() {
        return R.layout.dialog_update_app;
    }
}
