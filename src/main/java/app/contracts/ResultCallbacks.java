package app.contracts;

import app.model.Attachment;
import service.JsonResponseHandler;
import service.ServiceRequest;

/**
 * Binds a request to its handler and receives an attachment result.
 */
public interface ResultCallbacks {
    void bind(ServiceRequest request, JsonResponseHandler callback);

    void onAttach();
    void showResult(Attachment data);
    void onBack();
    void onReset();

    // The uploader confirms a picked attachment; the host shows it as the result.
    default void onResultConfirmed(Attachment data) {
        showResult(data);
    }
}
