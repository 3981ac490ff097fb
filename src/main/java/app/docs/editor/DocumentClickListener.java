/*
 * Click handler that asks the sheet's editorController to show its progress dialog, whichever view
 * was clicked.
 */
package app.docs.editor;

import android.view.View;

public final class DocumentClickListener implements View.OnClickListener {
    public final DocumentEditorSheet owner;

    public DocumentClickListener(DocumentEditorSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.editorController.showProgressDialog();
    }
}
