/*
 * A MultiResponseParser preset with the constructor argument 1; it adds nothing else.
 */
package net.ellazo.test;

import app.quiz.MultiResponseParser;

public final class TestListRequest extends MultiResponseParser {
    public TestListRequest() {
        super(1);
    }
}
