/*
 * A PhotoManager whose source dialog title comes from the translation table. open begins at the
 * inherited checkStoragePermission, so the permission step always comes before the source choice.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;

import com.iseazy.esgapp.R;

/** The image picker that the screens use: asks for the source under a translated title. */
public class ImagePicker extends PhotoManager {

    public ImagePicker(Activity activity, PhotoListener listener, Bundle savedInstanceState) {
        super(activity, listener, savedInstanceState);
    }

    @Override
    public String getTitle() {
        return TranslationUtils.getTranslation(R.string.TR_SELECCIONAR_DESDE);
    }

    /** Asks for storage access, then for the source. */
    public final void open() {
        checkStoragePermission();
    }
}
