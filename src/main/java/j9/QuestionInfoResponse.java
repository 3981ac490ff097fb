/*
 * Carries the server's review of a sent question as a single measurement beside the shared
 * response flags.
 */
package j9;

import model2.Measurement;
import service.ServiceResponse;

/** The review of a question that the user sent: accepted or not, with its rating and points. */
public final class QuestionInfoResponse extends ServiceResponse {
    public Measurement measurement;
}
