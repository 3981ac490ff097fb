package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenmeren.wikiquiz.utils.ExternalAssetActivity;

import app.document.ui.DocumentActionsView;
import app.model.UserSession;
import app.socket.SocketHelper;
import app.ui.ExternalAssetUploader;
import app.util.NetworkUtils;

/**
 * Click listener shared by two screens:
 * kind 0 opens the external asset editor,
 * any other kind runs the like flow of a document actions view (its like button).
 */
public final class DispatchingClickListener implements View.OnClickListener {

    public final int kind;
    public final Object dialogHolder;

    public DispatchingClickListener(Object dialogHolder, int kind) {
        this.kind = kind;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case 0: {
                // This branch requires the holder to be an ExternalAssetUploader; any other type
                // throws a ClassCastException.
                final ExternalAssetUploader uploader = (ExternalAssetUploader) dialogHolder;
                if (uploader.assetDialog != null) {
                    // The picker dialog is closed before the editor activity starts.
                    uploader.assetDialog.dismiss();
                }

                final Context context = uploader.context;
                final String documentName = uploader.title;
                final String type = uploader.type;
                final boolean isArticle = uploader.isArticle;

                // Read but not used in this flow.
                final int noErrorCode = ExternalAssetActivity.NO_ERROR_CODE;
                Intent intent = new Intent(context, ExternalAssetActivity.class);
                intent.putExtra("documentName", documentName);
                intent.putExtra("type", type);
                intent.putExtra("isArticle", isArticle);
                // The uploader's context must be able to start an activity.
                context.startActivity(intent);
                break;
            }
            default: {
                DocumentActionsView dav = (DocumentActionsView) dialogHolder;
                // Offline with sockets enabled, and no login already in progress, this starts a
                // login and records the like (action 12) to run later. The static flag prevents a
                // second login from starting at the same time.
                if (!NetworkUtils.isConnected(dav.context) && !DocumentActionsView.loginPending && UserSession.getCurrent().isLoggedIn()) {
                    dav.pendingAction = 12;
                    // The view's context must implement the login callback.
                    dav.socketHelper.loginCallback = (SocketHelper.LoginCallback) dav.context;
                    DocumentActionsView.loginPending = true;
                    dav.showNoConnectionDialog();
                } else {
                    // Otherwise the like is toggled immediately.
                    dav.toggleLike();
                }
                break;
            }
        }
    }
}
