/*
 * Click handler whose only action is to ask the owning sheet's editor controller to show its
 * progress dialog; the clicked view is ignored.
 */
package app.docs.editor;

import android.view.View;

/**
 * The pencil icon: lets the user choose the document's image from the external assets.
 */
public final class PencilIconClickListener implements View.OnClickListener {
    public final DocumentEditorSheet owner;

    public PencilIconClickListener(DocumentEditorSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.editorController.showProgressDialog();
    }
}
