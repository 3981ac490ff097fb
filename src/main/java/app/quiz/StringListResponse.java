/*
 * Response whose payload is a list of strings, starting out empty rather than null.
 */
package app.quiz;

import java.util.ArrayList;

import service.ServiceResponse;

public final class StringListResponse extends ServiceResponse {
    public ArrayList<String> values;

    public StringListResponse() {
        values = new ArrayList<>();
    }
}
