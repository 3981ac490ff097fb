/*
 * Each construction stores itself in the static instance field, replacing the previous one.
 */
package app.model;

public final class ConversationTable extends GameResumeTable2 {
    public static ConversationTable instance = null;

    public ConversationTable() {
        instance = this;
    }
}
