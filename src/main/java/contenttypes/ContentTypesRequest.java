/*
 * Builds an uncached GET on the providers path under ApiEndpoints.CONTENT_EXTERNAL_URL; it takes
 * no parameters.
 */
package contenttypes;

import service.ApiEndpoints;
import service.ServiceRequest;

/**
 * Asks for the external content providers (the content types offered for a URL) of the world.
 */
public final class ContentTypesRequest extends ServiceRequest {
    public ContentTypesRequest() {
        this.requestName = "GET_CONTENT_EXTERNAL_PROVIDERS";
        this.method = "GET";
        this.url = ApiEndpoints.CONTENT_EXTERNAL_URL + "/providers";
        this.cacheable = false;
    }
}
