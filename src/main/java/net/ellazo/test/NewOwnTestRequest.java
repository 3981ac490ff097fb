/*
 * Reuses TestRequest's setup for the given category and only replaces its type; the type is set
 * after super so it overrides any type the base assigned.
 */
package net.ellazo.test;

import app.tests.TestRequest;

public final class NewOwnTestRequest extends TestRequest {
    public NewOwnTestRequest(long categoryId) {
        super(categoryId);

        this.type = "NEW_OWN_TEST";
    }
}
