/*
 * Receives a request's outcome: onSuccess with its name and response, or onError.
 */
package service;

import errors.ErrorResponse;

public interface ServiceCallback {

    void onSuccess(String requestName, ServiceResponse response) throws Exception;

    void onError(ErrorResponse errorData);

}
