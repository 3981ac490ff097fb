package app.docs.download;

import android.content.Context;

import app.dialog.DialogFactory;
import app.document.ui.DocumentManagerBinder;
import app.ui.TranslationUtils;

import com.iseazy.esgapp.R;

/**
 * Posted task that tells the user no documentation is available.
 */
public final class ShowNoDocsTask implements Runnable {

    public final DownloadProgress owner;

    public ShowNoDocsTask(DownloadProgress owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Context context = this.owner.context;
        String title = TranslationUtils.getTranslation(R.string.TR_ATENCION);
        DialogFactory.createWithDetails(context, title, TranslationUtils.getTranslation(R.string.TR_NO_DISPONES_DE_DOCUMENTACION), null, null).show();

        // When the owner has a callback, the host's documents and list are refreshed as well. That
        // callback must be a DocumentManagerBinder, or the cast throws ClassCastException.
        DownloadProgress.Marker call = owner.callback;
        if (call != null) {
            DocumentManagerBinder binder = (DocumentManagerBinder)call;
            binder.host.refreshDocuments();
            binder.host.documentList.update();
        }

    }
}
