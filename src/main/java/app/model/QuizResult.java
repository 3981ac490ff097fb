/*
 * Builds a result record either empty or from a JSON object, storing each parsed value under its
 * table10 column.
 */
package app.model;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuizResult extends UserRecord3 {

    public QuizResult() {
        super();
    }

    public QuizResult(JSONObject json) throws JSONException {
        // optLong gives 0 for a missing key, so absent counts are stored as 0 rather than left
        // out.
        Long longProperty = json.optLong("tries");
        fieldValues.put(table10.triesColumn, longProperty);

        // optDouble gives NaN when "qualification" is missing.
        Double doubleProperty = json.optDouble("qualification");
        fieldValues.put(table10.qualificationColumn, doubleProperty);

        Long longProperty2 = json.optLong("total_points");
        fieldValues.put(table10.totalPointsColumn, longProperty2);

        Long longProperty3 = json.optLong("correct_answers");
        fieldValues.put(table10.correctAnswersColumn, longProperty3);

        Long longProperty4 = json.optLong("incorrect_answers");
        fieldValues.put(table10.incorrectAnswersColumn, longProperty4);

        // A missing end_date becomes new Date(0), the start of the epoch, rather than null.
        Date dateProperty = new Date(json.optLong("end_date", 0L));
        fieldValues.put(table10.endDateColumn, dateProperty);
    }
}
