/*
 * Lets a host bind a service request to its response handler and receive pause, resume and ready
 * signals.
 */
package app.contracts;

import service.JsonResponseHandler;
import service.ServiceRequest;

public interface ReadyCallbacks {
    void bind(ServiceRequest request, JsonResponseHandler callback);

    void onPause2();
    void onResume2();
    void onReady();
}
