/*
 * Shows the same alert as MaintenanceAlertRunnable: a DialogFactory dialog with no listener,
 * titled with the TR_ATENCION translation and carrying the
 * TR_YA_HEMOS_SINCRONIZADO_TUS_DATOS_DE_SEGUIMIENTO message.
 */
package app.challenges;

import android.content.Context;

import app.dialog.DialogFactory;
import app.ui.TranslationUtils;

import com.iseazy.esgapp.R;

public final class SyncAlertRunnable implements Runnable {
    public final Context context;

    public SyncAlertRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        DialogFactory.createWithListener(this.context, null,
                TranslationUtils.getTranslation(R.string.TR_ATENCION),
                TranslationUtils.getTranslation(R.string.TR_YA_HEMOS_SINCRONIZADO_TUS_DATOS_DE_SEGUIMIENTO)).show();
    }
}
