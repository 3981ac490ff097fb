/*
 * Links a form view and its context to a DocumentEditorSheet presenter. It posts publish results
 * to the presenter's handler and forwards showLoading and hideLoading to the context, which must
 * implement ProgressHost. The constructor does not set presenter, so it must be assigned before
 * postResult or getDocumentName is called.
 */
package app.docs.editor;

import android.content.Context;
import android.view.View;

import app.model.ContentItem;
import app.util2.StringUtils;
import content.ContentType;

import com.iseazy.esgapp.R;

public final class DocumentFormContext implements DocumentEditorSheet.ProgressHost {
    public View view;
    public Context context;
    public DocumentEditorSheet presenter;
    public final ContentType config;
    public final boolean editing;

    public DocumentFormContext(View view, Context context2, ContentType config, boolean editing) {
        this.view = view;
        this.context = context2;
        view.findViewById(R.id.container_bs_create_document);
        this.config = config;
        this.editing = editing;
    }

    public final void postResult(boolean creating, boolean deleting) {
        // The result is handled by PublishResultHandler on the presenter's handler rather than on
        // the caller's thread.
        this.presenter.handler.post(new PublishResultHandler(this.presenter, creating, deleting));
    }

    public final String getDocumentName() {
        String docName = "";
        // A missing or empty title falls back to the label ContentItem gives for the presenter's
        // content type.
        if (this.presenter.titleInput != null && !StringUtils.isEmpty(this.presenter.titleInput.getText().toString())) {
            docName = this.presenter.titleInput.getText().toString();
        } else {
            docName = ContentItem.getNewContentLabel(this.presenter.contentType);
        }
        return docName;
    }

    @Override
    public void showLoading() {
        ((DocumentEditorSheet.ProgressHost) this.context).showLoading();
    }

    @Override
    public void hideLoading() {
        ((DocumentEditorSheet.ProgressHost) this.context).hideLoading();
    }
}
