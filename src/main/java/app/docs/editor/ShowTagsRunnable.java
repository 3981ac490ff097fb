/*
 * Shows the tag suggestions from a GET_DOCUMENTATION_TAGS response. It hides the loader, hands the
 * tags to the sheet's adapter, refreshes it and makes the tag list visible.
 */
package app.docs.editor;

import android.view.View;

import app.tags.TagsResult;

import java.util.ArrayList;

public final class ShowTagsRunnable implements Runnable {
    public final RequestResultRunnable request;

    public ShowTagsRunnable(RequestResultRunnable requestResultRunnable) {
        this.request = requestResultRunnable;
    }

    @Override
    public final void run() {
        this.request.activity.hideLoading2();
        TagsResult result = (TagsResult) this.request.response;
        ArrayList<String> tags = result.tags;
        if (tags != null) {
            DocumentEditorSheet presenter = this.request.activity.controller.presenter;
            // A null or empty list changes nothing, so an earlier list stays on screen and a
            // hidden tag view stays hidden.
            if (tags.size() > 0) {
                presenter.tagAdapter.setItems(tags);
                presenter.tagAdapter.refresh();
                View view = presenter.tagList;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
