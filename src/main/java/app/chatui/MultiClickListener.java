/*
 * Dispatches clicks for several unrelated screens through one listener, choosing the action by a
 * case id fixed at construction. Each case casts target to the type it expects: ChatActivity,
 * EditCommentDialog, FeedAdapter.FeedViewHolder, or MenuActivity for any other id. A target of the
 * wrong type for its case id throws ClassCastException on click. State is limited to the two final
 * fields; everything else is read from the target at click time.
 */
package app.chatui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dialog.DialogDismissClickListener;
import app.dialog.NetworkConnectionDialog;
import app.document.ui.EditCommentDialog;
import app.ui.TranslationUtils;
import app.util.NetworkUtils;
import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.lists.FeedAdapter;
import com.zenmeren.wikiquiz.lists.NotificationsListActivity;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.iseazy.esgapp.R;
import app.util.KeyboardUtils;
import app.cache.ContextTools;

/**
 * This class represents a click listener that was repeated several times.
 * The case id selects the action to run.
 *
 * @see View.OnClickListener
 */
public final class MultiClickListener implements View.OnClickListener {
    /**
     * 0 is chat upload, 1 is comment dialog close, 2 is feed item open, and any other value opens
     * notifications.
     */
    public final int caseId;
    public final Object target;

    public MultiClickListener(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (caseId) {
            case 0:
                ChatActivity chatActivity = (ChatActivity) target;
                KeyboardUtils.hideKeyboard(chatActivity);
                // Hides the keyboard, then clicks the upload sheet's circle from code to start its
                // own click handling.
                chatActivity.uploadSheet.uploadCircle.callOnClick();
                break;
            case 1:
                EditCommentDialog editCommentDialog = (EditCommentDialog) target;
                try {
                    // Failures while finding the activity or hiding the keyboard are only logged,
                    // so the dialog is still dismissed.
                    KeyboardUtils.hideKeyboardFrom(ContextTools.findActivity(editCommentDialog.commentEdit.getContext()), editCommentDialog.commentEdit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                editCommentDialog.dismiss();
                break;
            case 2:
                // Set the message as "read"
                FeedAdapter.FeedViewHolder feedViewHolder = (FeedAdapter.FeedViewHolder) target;
                // The adapter's context must implement GenericItemListener. It is told only the
                // first time an item is opened, and the item is then marked read and its row
                // redrawn.
                if (!feedViewHolder.item.isRead)
                    (((FeedAdapter.GenericItemListener) feedViewHolder.adapter.context)).onGenericItemOpened(feedViewHolder.item.id);
                feedViewHolder.item.isRead = true;
                feedViewHolder.adapter.notifyItemChanged(feedViewHolder.position);
                FeedAdapter feedAdapter = feedViewHolder.adapter;
                // With a network, the container activity is launched with 2, 2 and -1L. Without
                // one, a dialog appears instead and nothing is launched, though the item stays
                // marked read.
                if (NetworkUtils.isNetworkAvailable(feedAdapter.context))
                    FragmentContainerActivity.launch(feedAdapter.context, 2, 2, -1L);
                else {
                    Context context = feedAdapter.context;
                    String networkReqText = TranslationUtils.getTranslation(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO), networkAcceptText = TranslationUtils.getTranslation(R.string.TR_ACEPTAR);
                    NetworkConnectionDialog networkConnectionDialog = new NetworkConnectionDialog(context, networkReqText, networkAcceptText);
                    // The dialog's cancel action is a DialogDismissClickListener with case 1,
                    // bound to the same dialog.
                    networkConnectionDialog.setCancelListener(new DialogDismissClickListener(networkConnectionDialog, 1));
                    networkConnectionDialog.show();
                }
                break;
            default:
                // Every case id other than 0, 1 and 2 lands here.
                MenuActivity menuActivity = (MenuActivity) target;
                menuActivity.startActivity(new Intent(menuActivity, NotificationsListActivity.class));
                break;
        }
    }
}
