/*
 * Shows a notice about a forum comment that was edited or deleted, built from optional texts and
 * an isEdited flag. The constructor inflates the layout and shows each section only when its text
 * is non-null. It words the titles for either editing or deletion, then wraps the view in an inner
 * AlertDialog. show and dismiss act on that inner dialog rather than on this one. The Accept
 * button also passes the comment id to NotificationQueue.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iseazy.esgapp.R;

import app.ui.TranslationUtils;
import push.notification.NotificationQueue;

public final class ModifiedCommentDialog extends AlertDialog {

    public AlertDialog dialog;

    public ModifiedCommentDialog(final Context context, String forumTheme, String originalComment, String revisedComment, String motive, boolean isEdited, final long idForumComment) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.dialog_modified_comment, null);

        // With a null forumTheme the title view keeps its layout visibility and text.
        if (forumTheme != null) {
            //Modifying title
            TextView title = (TextView) popupView.findViewById(R.id.tv_dialog_download_attention_title);
            title.setVisibility(View.VISIBLE);
            if(isEdited) {
                // forumTheme fills the placeholder of the translated title, and isEdited picks the
                // edited or the deleted wording.
                title.setText(String.format(TranslationUtils.getTranslation(R.string.TR_COMENTARIO_EDITADO_TITLE), forumTheme));
            } else {
                title.setText(String.format(TranslationUtils.getTranslation(R.string.TR_COMENTARIO_ELIMINADO_TITLE), forumTheme));
            }
        }

        TextView originalCommentTitleTextView = (TextView) popupView.findViewById(R.id.tv_dialog_download_attention_original_comment_title);
        TextView originalCommentTextView = (TextView) popupView.findViewById(R.id.tv_dialog_download_attention_original_comment);

        // The original comment is shown only for edits; for deletions, or when the original is
        // null, both of its views are hidden.
        if (originalComment != null && isEdited) {
            originalCommentTitleTextView.setVisibility(View.VISIBLE);
            originalCommentTextView.setVisibility(View.VISIBLE);
            StringBuilder originalCommentStringBuilder = new StringBuilder();
            // Wraps the text in double quotes, so Hello becomes "Hello".
            originalCommentStringBuilder.append('\"').append(originalComment).append('\"');
            originalCommentTitleTextView.setText(TranslationUtils.getTranslation(R.string.TR_COMENTARIO_ORIGINAL));
            originalCommentTextView.setText(originalCommentStringBuilder);
        } else {
            originalCommentTitleTextView.setVisibility(View.GONE);
            originalCommentTextView.setVisibility(View.GONE);
        }

        // A null revisedComment leaves both revised-comment views as inflated.
        if (revisedComment != null) {
            TextView revisedCommentTitleTextView = (TextView) popupView.findViewById(R.id.tv_dialog_download_attention_comment_title);
            TextView revisedCommentTextView = (TextView) popupView.findViewById(R.id.tv_dialog_download_attention_comment);
            // Edits show the revised text under its own title; deletions show only the quoted
            // text, with no title.
            if(isEdited) {
                StringBuilder revisedCommentStringBuilder = new StringBuilder();
                revisedCommentStringBuilder.append('\"').append(revisedComment).append('\"');
                revisedCommentTitleTextView.setVisibility(View.VISIBLE);
                revisedCommentTextView.setVisibility(View.VISIBLE);
                revisedCommentTitleTextView.setText(TranslationUtils.getTranslation(R.string.TR_COMENTARIO_REVISADO));
                revisedCommentTextView.setText(revisedCommentStringBuilder);
            } else {
                StringBuilder revisedCommentStringBuilder = new StringBuilder();
                revisedCommentStringBuilder.append('\"').append(revisedComment).append('\"');
                revisedCommentTextView.setVisibility(View.VISIBLE);
                revisedCommentTextView.setText(revisedCommentStringBuilder);
            }
        }

        // The motive title reads as an edit reason or a deletion reason depending on isEdited, and
        // the message view gets the motive as given, without quotes.
        if (motive != null) {
            TextView motiveTitleTextView = (TextView) popupView.findViewById(R.id.tv_dialog_download_attention_reason_title);
            TextView motiveMessageTextView = (TextView) popupView.findViewById(R.id.tv_dialog_download_attention_reason);

            motiveTitleTextView.setVisibility(View.VISIBLE);
            motiveTitleTextView.setVisibility(View.VISIBLE);
            motiveMessageTextView.setText(motive);
            if(isEdited) {
                motiveTitleTextView.setText(TranslationUtils.getTranslation(R.string.TR_MOTIVO_DE_LA_EDICION));
            } else {
                motiveTitleTextView.setText(TranslationUtils.getTranslation(R.string.TR_MOTIVO_DE_LA_ELIMINACION));
            }
        }

        // The divider and the accept row are made visible whichever sections were shown.
        popupView.findViewById(R.id.dialog_download_docs_horizontal_divider).setVisibility(View.VISIBLE);

        TextView acceptTextView = (TextView) popupView.findViewById(R.id.tv_download_docs_attention_accept_view);
        acceptTextView.setText(TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
        acceptTextView.setVisibility(View.VISIBLE);

        View acceptView = popupView.findViewById(R.id.container_download_docs_attention_accept_view);
        acceptView.setVisibility(View.VISIBLE);
        acceptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Passes idForumComment to NotificationQueue.dismiss before closing the dialog.
                NotificationQueue.instance.dismiss(context, idForumComment);
                dismiss();
            }
        });

        // This inner dialog, not the AlertDialog this class extends, is the one that show and
        // dismiss control.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogThemeDocs);
        alertDialogBuilder.setView(popupView);

        dialog = alertDialogBuilder.create();
    }

    @Override
    public final void show() {
        // Exceptions from the inner dialog are printed and swallowed, so a failed show or dismiss
        // is silent to callers.
        try {
            dialog.show();
        }catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void dismiss() {
        try {
            dialog.dismiss();
        }catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
