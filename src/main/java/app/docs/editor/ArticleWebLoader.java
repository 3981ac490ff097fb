/*
 * Shows the activity's loading indicator, then loads the editor page into its web view. The URL is
 * the edit or create base, chosen by formVisible, followed by pendingContent and a locale query.
 * Example: CREATE_URL + "abc" + "?locale=es_ES".
 */
package app.docs.editor;

import com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity;

import service.ApiEndpoints;

public final class ArticleWebLoader implements Runnable {
    public final CreateArticleActivity activity;

    public ArticleWebLoader(CreateArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showLoading2();
        this.activity.webView.loadUrl(new StringBuilder(this.activity.formVisible ? ApiEndpoints.EDIT_URL : ApiEndpoints.CREATE_URL).append(this.activity.pendingContent).append("?locale=").append(this.activity.getResources().getConfiguration().locale).toString());
    }
}
