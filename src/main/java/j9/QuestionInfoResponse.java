package j9;

import service.ServiceResponse;

/** The review of a question that the user sent: accepted or not, with its rating and points. */
public final class QuestionInfoResponse extends ServiceResponse {
    public Measurement measurement;

    public static final class Measurement {
        /** 1 when the question was accepted. */
        public long status;
        public String comment;
        public int points;
        /** From 0 to 5. */
        public double rating;
    }
}
