/*
 * Confirmation dialog with a title, a description and accept and cancel buttons, built from its
 * own layout into an inner AlertDialog that show and dismiss drive. Accept opens the given
 * shortcut and closes; cancel only closes.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iseazy.esgapp.R;

import app.model.ShortcutItem;

import app.ui.AppFonts;

public class GenericDialog extends AlertDialog {
    /**
     * The window that is actually shown; show and dismiss never use this object's own AlertDialog
     * window.
     */
    public AlertDialog alertDialog;
    public TextView acceptButton;
    public TextView cancelButton;

    public GenericDialog(Context context, String title, String description, String accept, String cancel, ShortcutItem item) {
        super(context);
        View contentView;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        contentView = layoutInflater.inflate(R.layout.dialog_generic, null);

        TextView documentName = (TextView) contentView.findViewById(R.id.tv_generic_dialog_title);
        TextView documentDescription = (TextView) contentView.findViewById(R.id.tv_generic_dialog_description);
        acceptButton = (TextView) contentView.findViewById(R.id.tv_generic_dialog_accept);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_generic_dialog_cancel);
        // Hidden while the view is set up, and made visible again at the end of the constructor.
        cancelButton.setVisibility(View.GONE);

        documentName.setText(title);
        documentDescription.setText(description);
        acceptButton.setText(accept);
        documentName.setTypeface(AppFonts.getInstance().boldTypeface);
        documentDescription.setTypeface(AppFonts.getInstance().regularTypeface);
        acceptButton.setTypeface(AppFonts.getInstance().boldTypeface);
        cancelButton.setTypeface(AppFonts.getInstance().boldTypeface);
        AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.AlertDialogThemeDocs);
        dialog.setView(contentView);
        alertDialog = dialog.create();
        cancelButton.setText(cancel);

        // Opens the shortcut first, then closes through this object's dismiss.
        acceptButton.setOnClickListener(new SaveAndDismissClickListener(this, context, item));
        // Action 0 of ActionClickListener2 calls dismiss on this dialog.
        cancelButton.setOnClickListener(new ActionClickListener2(this, 0));
        cancelButton.setVisibility(View.VISIBLE);
    }

    public final void show() {
        // Exceptions from showing are printed and swallowed, so the caller keeps running even if
        // no dialog appears.
        try {
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void dismiss() {
        try {
            alertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
