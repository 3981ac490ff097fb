/*
 * Toggles the tapped tag in the adapter's selectedTags, restyles that row and marks the owning
 * DocumentEditorSheet as having unsaved changes, so the adapter's listener must be that sheet.
 */
package app.adapter;

import android.view.View;

import app.docs.editor.DocumentEditorSheet;

public final class TagToggleListener implements View.OnClickListener {
    public final TagAdapter.TagHolder holder;

    public final TagSelectAdapter adapter;

    public TagToggleListener(TagSelectAdapter adapter, TagAdapter.TagHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The holder's adapter position is read at tap time, so the toggle follows the row's
        // current item rather than the one it held at bind.
        if (adapter.selectedTags.contains(adapter.items.get(holder.getAdapterPosition()))) {
            adapter.selectedTags.remove(adapter.items.get(holder.getAdapterPosition()));
        } else {
            adapter.selectedTags.add(adapter.items.get(holder.getAdapterPosition()));
        }
        adapter.updateTagStyle(holder, holder.getAdapterPosition());
        DocumentEditorSheet parentSheet = (DocumentEditorSheet) adapter.listener2;
        parentSheet.hasUnsavedChanges = true;
    }
}
