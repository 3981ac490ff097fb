/*
 * Holds an editor's media state in public fields that others fill in. reset clears only the two
 * paths on photoPicker, so photoPicker must be set before reset or clear is called, or a
 * NullPointerException follows.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * The media side of an editor: the photo picker whose results the activity forwards, and the two
 * broadcast receivers that the activity unregisters when it is destroyed.
 */
public abstract class MediaPickerHelper {
    public Context context;
    public BroadcastReceiver firstReceiver;
    public BroadcastReceiver secondReceiver;
    public PhotoManager photoPicker;

    /** Forgets the picked image, so that the editor starts without one. */
    public void reset() {
        photoPicker.absolutePhotoPath = null;
        photoPicker.iconAbsolutePath = null;
    }

    public final void clear() {
        reset();
    }
}
