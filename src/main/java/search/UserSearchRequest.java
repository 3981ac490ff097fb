/*
 * Builds an ApiRequest with one of its friends constructors and copies that request's fields into
 * this instance.
 */
package search;

import api.request.ApiRequest;

import service.ServiceRequest;

/**
 * The friends search request, made by ApiRequest's friends constructors: by limit, offset, name
 * and sub-category, or by name alone.
 */
public final class UserSearchRequest extends ServiceRequest {

    public UserSearchRequest(int limit, int offset, String query, long subCategoryId) {
        this(new ApiRequest(limit, offset, query, subCategoryId));
    }

    public UserSearchRequest(String query, int type) {
        this(new ApiRequest(query, type));
    }

    /**
     * Copies each field by reference, so this request shares the temporary ApiRequest's params,
     * headers and body objects and ends up with the same name, method, url and cacheability.
     */
    private UserSearchRequest(ServiceRequest request) {
        requestName = request.requestName;
        method = request.method;
        url = request.url;
        params = request.params;
        headers = request.headers;
        body = request.body;
        cacheable = request.cacheable;
    }
}
