/*
 * Each construction makes this object the value of the static instance field.
 */
package app.model;

public final class QuestionParentTable extends UserAchievementTable {
    public static QuestionParentTable instance = null;

    public QuestionParentTable() {
        instance = this;
    }
}
