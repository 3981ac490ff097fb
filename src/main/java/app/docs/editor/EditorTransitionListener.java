package app.docs.editor;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

/**
 * When the form's scene has changed, binds the views of the new scene again; the title, folder
 * and description saved before the change fill them.
 */
public final class EditorTransitionListener extends TransitionListenerAdapter {
    public final DocumentEditorSheet owner;

    public EditorTransitionListener(DocumentEditorSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        this.owner.bindViews(this.owner.savedState);
    }
}
