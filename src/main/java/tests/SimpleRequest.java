package tests;

import service.ServiceRequest;

/**
 * Request with no settings of its own beyond ServiceRequest.
 */
public final class SimpleRequest extends ServiceRequest {
}
