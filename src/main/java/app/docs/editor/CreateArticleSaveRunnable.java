/*
 * When run, switches the article screen into the editor. It shows the loader, stores the initial
 * title, cover and HTML on the activity, clears the shared SocketHelper.editorToken and then shows
 * the editor.
 */
package app.docs.editor;

import app.socket.SocketHelper;
import com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity;

public final class CreateArticleSaveRunnable implements Runnable {
    public final CreateArticleActivity activity;
    public final String title;
    public final String cover;
    public final String html;

    /**
     * The first String argument is kept as cover and the second as title, so callers must pass
     * them in that order.
     */
    public CreateArticleSaveRunnable(CreateArticleActivity createArticleActivity, String string3, String string2, String string4) {
        this.activity = createArticleActivity;
        this.title = string2;
        this.cover = string3;
        this.html = string4;
    }

    @Override
    public final void run() {
        this.activity.showLoading2();
        CreateArticleActivity createArticleActivity = this.activity;
        String string2 = this.title;
        String string3 = this.cover;
        String string4 = this.html;

        createArticleActivity.setInitialDocument(string2, string3, string4);
        // editorToken is static, so clearing it affects every user of SocketHelper.
        SocketHelper.editorToken = null;
        createArticleActivity.showEditor();
    }
}
