/*
 * Game result record that starts either empty or filled from a server JSON object, and exposes its
 * columns under the names the result screens use. The JSON constructor copies counts, score and
 * dates into the inherited fieldValues map by column, wraps the id in a ResolvableId and clears
 * the items relation. getDuration, and getLastTimeText through it, build duration text from the
 * stored end and start dates.
 */
package app.model;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.document.DocumentNavigator;
import app.json.ClassChecks;
import app.sync.ResolvableId;

/**
 * Game result that can be built from a JSON object.
 */
public final class QuizResult2 extends GameEntity
{
    public QuizResult2() {
    }
    
    /**
     * Both times are multiplied by 1000, so the difference is ms×1000: a 90 s game gives
     * 90,000,000. Start date must be set or this throws NullPointerException.
     */
    public final String getDuration() {
        return DocumentNavigator.formatDuration(getDate().getTime() * 1000L - ((Date)this.fieldValues.get(this.gameMeta.startDateColumn)).getTime() * 1000L);
    }
    
    public QuizResult2(final JSONObject object) throws JSONException {
        // Missing JSON is reported as a JSONException.
        if (object == null) {
            // If throwIfMissing returns, throw null raises a NullPointerException, so construction
            // never goes on with a null object.
            ClassChecks.throwIfMissing(QuizResult2.class);
            throw null;
        }
        // optLong gives 0 for missing keys, so id is never null and an absent id becomes
        // ResolvableId(0).
        final Long id = object.optLong("id");
        this.fieldValues.put(this.gameMeta.idColumn, id == null ? null : new ResolvableId(id, ThemeContextHolder.current));
        // Clears the items relation so it is reloaded later rather than taken from the JSON.
        this.setRelation(this.gameMeta.itemsRelation, null);
        // A missing count reads as 0 and is stored as a Long, so readers of these columns must
        // cast to Long.
        final Long totalQuestions = object.optLong("total_questions");
        this.fieldValues.put(this.gameMeta.totalQuestionsColumn, totalQuestions);
        final Long answeredCorrectly = object.optLong("answered_correctly");
        this.fieldValues.put(this.gameMeta.answeredCorrectlyColumn, answeredCorrectly);
        // optDouble gives NaN for a missing qualification, and setScore stores that NaN.
        this.setScore(object.optDouble("qualification"));
        final Long totalPoints = object.optLong("total_points");
        this.fieldValues.put(this.gameMeta.totalPointsColumn, totalPoints);
        // Missing dates become new Date(0), the epoch.
        final Date endDate = new Date(object.optLong("end_date"));
        this.fieldValues.put(this.gameMeta.endDateColumn, endDate);
        final Date startDate = new Date(object.optLong("start_date"));
        this.fieldValues.put(this.gameMeta.startDateColumn, startDate);
    }

    // The game result under the names that the result screens read.
    public final DocumentGameTable columns = gameMeta;

    /**
     * Correct answers come from the sort-order getter and points from the timestamp getter; mark
     * and grade both return the score.
     */
    public final Long getCorrect() { return getSortOrder(); }
    public final Long getPoints() { return getTimestamp(); }
    public final Double getMark() { return getScore(); }
    public final Double getGrade() { return getScore(); }
    public final java.util.Date getCompletedDate() { return getDate(); }
    /**
     * Results are the items relation, which the JSON constructor sets to null.
     */
    public final java.util.ArrayList getResults() { return getRelationList(gameMeta.itemsRelation); }
    public final void setResults(java.util.ArrayList results) { setRelation(gameMeta.itemsRelation, results); }
    /** The time the game took, as its duration text. */
    public final String getLastTimeText() { return getDuration(); }
}
