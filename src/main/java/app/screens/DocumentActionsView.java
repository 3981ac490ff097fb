/*
 * Holds only the nested CancelAware callback type; the private constructor keeps the outer class
 * from being instantiated.
 */
package app.screens;

/** Hooks of the document actions screen that the image picker calls back. */
public final class DocumentActionsView {

    private DocumentActionsView() {
    }

    /** A host that is told when the user closes the photo source choice without choosing. */
    public interface CancelAware {
        void onPhotoOptionsCancelled();
    }
}
