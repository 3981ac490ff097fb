/*
 * Click handler that first shows the loading indicator of the owner's context, which must
 * implement DocumentEditorSheet.ProgressHost or the cast fails, then asks the editor controller
 * for a random asset.
 */
package app.docs.editor;

import android.view.View;

/**
 * The dice icon: asks for a random external image matching the document's title.
 */
public final class RandomIconClickListener implements View.OnClickListener {
    public final DocumentEditorSheet owner;

    public RandomIconClickListener(DocumentEditorSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((DocumentEditorSheet.ProgressHost) this.owner.context).showLoading();
        this.owner.editorController.fetchRandomAsset();
    }
}
