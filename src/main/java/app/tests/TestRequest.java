/*
 * Builds a non-cached POST request for a new test in one category, with the stored world token as
 * a parameter and the category id in the body.
 */
package app.tests;

import app.ui.SessionManager;

import service.ApiEndpoints;
import service.ServiceRequest;

/**
 * Asks for a new test of a category; type tells which kind of test it is.
 */
public class TestRequest extends ServiceRequest {
    public String type = "NEW_TEST";

    public TestRequest(long categoryId) {
        requestName = "NEW_TEST";
        method = "POST";
        url = ApiEndpoints.NEW_TEST;
        cacheable = false;
        // The token is read from the SessionManager singleton when the request is constructed.
        addParam("world_token", SessionManager.getInstance().getStoredValue());
        addBodyParam("category_id", categoryId);
    }
}
