/*
 * Holds a legal text as one string beside the shared response flags.
 */
package legal;

import service.ServiceResponse;

/**
 * A legal text, read from the body's "result" string.
 */
public final class LegalTextResponse extends ServiceResponse {

    public String text;
}
