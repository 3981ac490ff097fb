/*
 * Posted after a successful upload, draft, create or edit request. It reports the result to the
 * form controller as postResult(true, false).
 */
package app.docs.editor;

public final class RefreshEditorRunnable implements Runnable {
    public final RequestResultRunnable request;

    public RefreshEditorRunnable(RequestResultRunnable requestResultRunnable) {
        this.request = requestResultRunnable;
    }

    @Override
    public final void run() {
        this.request.activity.controller.postResult(true, false);
    }
}
