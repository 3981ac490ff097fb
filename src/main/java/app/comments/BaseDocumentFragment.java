/*
 * Defines an abstract tab for a document that subclasses must give a reload hook, and that lets
 * the parent build the view but returns none itself.
 */
package app.comments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.challenges.TabContentFragment;

public abstract class BaseDocumentFragment extends TabContentFragment {
    public abstract void reload();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Subclasses call this and then return the parent's rootView themselves, so null is only
        // seen if a subclass returns this result directly.
        return null;
    }
}
