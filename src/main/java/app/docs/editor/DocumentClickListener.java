package app.docs.editor;

import android.view.View;

/**
 * Any click on the attached view opens the controller's progress dialog.
 */
public final class DocumentClickListener implements View.OnClickListener {
    public final DocumentEditorFragment owner;

    public DocumentClickListener(DocumentEditorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.editorController.showProgressDialog();
    }
}
