/*
 * Shows an alert built by DialogFactory with no listener. Its title is the TR_ATENCION translation
 * and its message is the TR_YA_HEMOS_SINCRONIZADO_TUS_DATOS_DE_SEGUIMIENTO translation.
 */
package app.challenges;

import android.content.Context;

import app.dialog.DialogFactory;
import app.ui.TranslationUtils;

import com.iseazy.esgapp.R;

public final class MaintenanceAlertRunnable implements Runnable {
    public final Context context;

    public MaintenanceAlertRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        DialogFactory.createWithListener(this.context, null,
                TranslationUtils.getTranslation(R.string.TR_ATENCION),
                TranslationUtils.getTranslation(R.string.TR_YA_HEMOS_SINCRONIZADO_TUS_DATOS_DE_SEGUIMIENTO)).show();
    }
}
