/*
 * Posted only after a successful DELETE_DOCUMENT request. It reports the result to the form
 * controller as postResult(true, true).
 */
package app.docs.editor;

public final class RefreshEditorWithTransitionRunnable implements Runnable {
    public final RequestResultRunnable request;

    public RefreshEditorWithTransitionRunnable(RequestResultRunnable requestResultRunnable) {
        this.request = requestResultRunnable;
    }

    @Override
    public final void run() {
        this.request.activity.controller.postResult(true, true);
    }
}
