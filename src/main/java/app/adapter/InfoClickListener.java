/*
 * Opens the description dialog for one folder when its info button is tapped.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.model.Folder;
import ui.dialog.FolderDescriptionDialog;

public final class InfoClickListener implements View.OnClickListener {
    public final FolderAdapter.FolderViewHolder holder;
    public final Folder folder;

    @Override
    public final void onClick(View v) {
        // The context is taken from the button view at tap time, not stored, so the dialog uses
        // the view's current context.
        Context context = this.holder.descriptionIcon.getContext();
        (new FolderDescriptionDialog(context, this.folder)).show();
    }

    public InfoClickListener(FolderAdapter.FolderViewHolder holder, Folder folder) {
        this.holder = holder;
        this.folder = folder;
    }
}
