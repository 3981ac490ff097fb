/*
 * Handles one service response on the editor's handler. It hides the loader first, then routes the
 * response by request name. Failures of write requests go to RefreshEditorFailedRunnable.
 * Successes post the matching refresh, transition or tag work, and the folder list goes straight
 * into the sheet.
 */
package app.docs.editor;

import android.view.View;

import app.model.Folder;
import service.ServiceResponse;

import java.util.ArrayList;

public final class RequestResultRunnable implements Runnable {
    public final EditorActivityBase activity;
    public final ServiceResponse response;
    public final String requestName;

    public RequestResultRunnable(EditorActivityBase activity, ServiceResponse serviceResponse, String string) {
        this.activity = activity;
        this.response = serviceResponse;
        this.requestName = string;
    }

    @Override
    public final void run() {
        this.activity.hideLoading2();
        ServiceResponse response = this.response;
        // A null response counts as a failure. Failures of other requests, such as
        // GET_UPLOAD_FOLDERS or tags, are dropped once the loader is hidden.
        if (response == null || !response.success) {
            String string2 = this.requestName;

            switch (string2) {
                case "UPLOAD":
                case "DELETE_DOCUMENT":
                case "EDIT_CONTENT_EXTERNAL":
                case "CREATE_CONTENT_EXTERNAL":
                case "UPLOAD_DRAFT": {
                    // The follow-up is posted to the handler again, so it runs on a later pass of
                    // the message queue, not inside this run.
                    this.activity.handler.post(new RefreshEditorFailedRunnable(this));
                    return;
                }
            }
            return;
        }
        String string3 = this.requestName;

        switch (string3) {
            case "CREATE_CONTENT_EXTERNAL":
            case "EDIT_CONTENT_EXTERNAL":
            case "UPLOAD_DRAFT":
            case "UPLOAD": {
                this.activity.handler.post(new RefreshEditorRunnable(this));
                return;
            }
            // Only a successful delete uses the transition variant. The other write requests use
            // the plain refresh.
            case "DELETE_DOCUMENT": {
                this.activity.handler.post(new RefreshEditorWithTransitionRunnable(this));
                return;
            }
            // ShowTagsRunnable casts the response to TagsResult, so this name must come with that
            // response type.
            case "GET_DOCUMENTATION_TAGS": {
                this.activity.handler.post(new ShowTagsRunnable(this));
                return;
            }
            // Hides and cancels any running transition, which also stops the timer's onFinish. The
            // sheet then gets the static Folder.allFolders, not data read from this response.
            case "GET_UPLOAD_FOLDERS": {
                EditorActivityBase editorActivityBase = this.activity;
                ArrayList<Folder> arrayList = Folder.allFolders;
                if (editorActivityBase.transitionView != null) {
                    editorActivityBase.transitionView.setVisibility(View.GONE);
                }
                if (editorActivityBase.transitionTimer != null) {
                    editorActivityBase.transitionTimer.cancel();
                }
                editorActivityBase.controller.presenter.setContentItems(arrayList);
                return;
            }
        }
    }
}
