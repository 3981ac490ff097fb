/*
 * Posted task that shows a "documentation deleted" dialog for a DownloadProgress. When that owner
 * has a callback, it then refreshes the host's documents and list.
 */
package app.docs.download;

import android.content.Context;

import app.dialog.DialogFactory;
import app.document.ui.DocumentManagerBinder;
import app.ui.TranslationUtils;

import com.iseazy.esgapp.R;

public final class ShowDeletedTask implements Runnable {

    public final DownloadProgress owner;

    public ShowDeletedTask(DownloadProgress owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Context context = this.owner.context;
        String title = TranslationUtils.getTranslation(R.string.TR_ATENCION);
        DialogFactory.createWithDetails(context, title, TranslationUtils.getTranslation(R.string.TR_LA_DOCUMENTACION_HA_SIDO_BORRADA), null, null).show();

        DownloadProgress.Marker call = owner.callback;
        if (call != null) {
            // The owner's callback must be a DocumentManagerBinder, or this cast throws
            // ClassCastException. The documents are refreshed before the list view is updated.
            DocumentManagerBinder binder = (DocumentManagerBinder)call;
            binder.host.refreshDocuments();
            binder.host.documentList.update();
        }

    }
}
