package tests;

import request.BaseRequest;

/**
 * Request with no settings of its own beyond BaseRequest.
 */
public final class SimpleRequest extends BaseRequest {
}
