/*
 * One lookup by view id; what a missing id returns depends on the implementation.
 */
package views;

import android.view.View;

/**
 * Looks a view up by its id in the screen that holds it.
 */
public interface ViewFinder {
    View findView(int id);
}
