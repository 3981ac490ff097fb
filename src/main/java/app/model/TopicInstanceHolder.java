/*
 * Each construction stores the newest TopicInstanceHolder in the static instance field.
 */
package app.model;

public final class TopicInstanceHolder extends GameQuestionAnswerTable {
    public static TopicInstanceHolder instance;

    public TopicInstanceHolder() {
        super();
        instance = this;
    }

}
