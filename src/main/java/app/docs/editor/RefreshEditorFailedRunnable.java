/*
 * Posted after a failed upload, draft, create, edit or delete request. It reports the failure to
 * the form controller as postResult(false, false).
 */
package app.docs.editor;

public final class RefreshEditorFailedRunnable implements Runnable {
    public final RequestResultRunnable request;

    public RefreshEditorFailedRunnable(RequestResultRunnable requestResultRunnable) {
        this.request = requestResultRunnable;
    }

    @Override
    public final void run() {
        this.request.activity.controller.postResult(false, false);
    }
}
