/*
 * Handles the result of taking a photo for the article screen. A failure shows a short toast with
 * the translated image error, and a saved image path is opened in PhotoEditorActivity on top of
 * that screen.
 */
package app.docs.editor;

import android.widget.Toast;

import app.ui.PhotoManager;
import com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity;
import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.iseazy.esgapp.R;

public final class CreateArticlePickerListener implements PhotoManager.PhotoListener {
    public final CreateArticleActivity activity;

    public CreateArticlePickerListener(CreateArticleActivity createArticleActivity) {
        this.activity = createArticleActivity;
    }

    @Override
    final public void onError() {
        // The literal 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, this.activity.getResources().getText(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN), 0).show();
    }

    @Override
    final public void onImageSaved(String string2) {
        PhotoEditorActivity.open(this.activity, string2);
    }
}
