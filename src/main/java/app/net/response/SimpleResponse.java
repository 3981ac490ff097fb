package app.net.response;

import service.ServiceResponse;

/**
 * Response without additional data.
 */
public final class SimpleResponse extends ServiceResponse { }
