/*
 * Posted task, used when a download reaches 100%. It shows the success dialog and refreshes the
 * host behind it.
 */
package app.docs.download;

import android.content.Context;
import android.view.View;

import app.document.ui.FolderRefreshCallback;

import ui.dialog.DownloadSuccessDialog;

public final class ShowDialogTask implements Runnable {

    public final boolean dismissable;
    public final DocumentationManager manager;

    public ShowDialogTask(DocumentationManager manager, boolean dismissable) {
        this.manager = manager;
        this.dismissable = dismissable;
    }

    @Override
    public final void run() {
        DocumentationManager manager = this.manager;
        Context context = this.manager.context;
        boolean dismissable = this.dismissable;
        // A click first asks the host to refresh through notifyCompletion, then closes the dialog.
        // It reads manager.confirmDialog when the click happens, which is why the dialog is stored
        // on the manager below.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShowDialogTask.this.manager.notifyCompletion();
                ShowDialogTask.this.manager.confirmDialog.dismiss();
            }
        };
        manager.confirmDialog = new DownloadSuccessDialog(context, dismissable, clickListener);
        this.manager.confirmDialog.show();

        DocumentationManager.Callback callback = manager.completionCallback;
        // The flag here holds updateProgress's updating value. When false, the documents and list
        // are rebuilt at once. When true, only refreshHost runs, and the button click calls
        // refreshHost again through notifyCompletion.
        if (null != callback && !this.dismissable) {
            FolderRefreshCallback fileManagerBinder = (FolderRefreshCallback)callback;
            fileManagerBinder.host.refreshDocuments();
            fileManagerBinder.host.documentList.update();
        } else if (null != callback) {
            ((FolderRefreshCallback)callback).refreshHost();
        }

    }
}
