/*
 * Answer record that exposes PageRecord's columns under answer names and turns them into the JSON
 * object the server receives.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Concrete PageRecord, the record that its table reads and its parcel creator builds.
 */
public final class QuestionAnswer extends PageRecord {
    public QuestionAnswer() {
    }

    // The answer's values under the names that the players and requests use.
    public final Long getQuestionId() { return getCreatedAt(); }
    /**
     * Question id is kept in the created-at column, response time in updated-at, result in page
     * count and points in current page.
     */
    public final void setQuestionId(Long id) { setCreatedAt(id); }
    public final Long getResponseTime() { return getUpdatedAt(); }
    public final void setResponseTime(long time) { setUpdatedAt(time); }
    public final Integer getResult() { return getPageCount(); }
    public final void setResult(int result) { setPageCount(result); }
    /**
     * Reads the same page-count column as getResult, so the selected answer and the result are
     * always one value.
     */
    public final Integer getSelectedAnswer() { return getPageCount(); }
    public final Integer getPoints() { return getCurrentPage(); }
    public final void setPoints(int points) { setCurrentPage(points); }
    /**
     * Score is written to the assessment points column, which toJson sends only when
     * withAssessment is true.
     */
    public final void setScore(float score) { setAssessmentPoints(score); }

    /**
     * The answer as the server takes it, keyed by the table's column names; the assessment points
     * are added only when asked for.
     */
    public final JSONObject toJson(boolean withAssessment) throws JSONException {
        JSONObject json = new JSONObject();
        // JSON keys are each column's columnName, so renaming a column changes the key;
        // JSONObject.put removes the key when the value is null instead of storing null.
        json.put(columns.questionIdColumn.columnName, getQuestionId());
        json.put(columns.responseTimeColumn.columnName, getResponseTime());
        json.put(columns.answerTypeColumn.columnName, getResult());
        json.put(columns.pointsColumn.columnName, getPoints());
        if (withAssessment) {
            // Reads the raw map value, so if no score was set the key is left out.
            json.put(columns.assessmentPointsColumn.columnName, fieldValues.get(columns.assessmentPointsColumn));
        }
        return json;
    }
}
