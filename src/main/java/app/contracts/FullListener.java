/*
 * Combines the content, click, selection, view-state and refresh callbacks into one listener type
 * and declares nothing of its own.
 */
package app.contracts;

import android.view.View;

import app.ui.Refreshable;
import app.ui.ViewStateListener;

public interface FullListener extends ContentListener,
        View.OnClickListener,
        ItemSelectionListener,
        ViewStateListener,
        Refreshable {

}
