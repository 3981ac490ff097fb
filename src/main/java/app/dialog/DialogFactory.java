/*
 * Static builders only, behind a private constructor. createWithListener reuses createWithDetails
 * with no details and adds a dismiss hook, so both produce the same themed single-button dialog.
 */
package app.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.iseazy.esgapp.R;

import app.docs.download.DocumentationManager;
import app.ui.TranslationUtils;

/**
 * Builds the plain notice dialogs: a title, a message and an accept button.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    /**
     * The message is followed by the details that are given, one a line, e.g. a size and what it
     * stands for.
     */
    public static AlertDialog createWithDetails(Context context, String title, String message, String detail, String detailLabel) {
        // Example: message "Free", detail "3 MB" and a null label give "Free\n3 MB". With a null
        // message the text is just "3 MB", with no leading newline.
        StringBuilder text = new StringBuilder(message != null ? message : "");
        for (String part : new String[]{detail, detailLabel}) {
            if (part != null) text.append(text.length() > 0 ? "\n" : "").append(part);
        }
        return new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setTitle(title)
                .setMessage(text.toString())
                .setPositiveButton(TranslationUtils.getTranslation(R.string.TR_ACEPTAR), null)
                .create();
    }

    /**
     * A notice whose closing the listener hears as a cancelled operation; the listener may be
     * null.
     */
    public static AlertDialog createWithListener(Context context, final DocumentationManager.Listener listener, String title, String message) {
        AlertDialog dialog = createWithDetails(context, title, message, null, null);
        if (listener != null) {
            // The dismiss hook fires however the dialog closes, the accept button included, so the
            // listener always hears onCancelled.
            dialog.setOnDismissListener(d -> listener.onCancelled());
        }
        return dialog;
    }
}
