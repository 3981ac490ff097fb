/*
 * Constructing one stores it in the static instance, replacing any earlier one.
 */
package app.model;

public final class SessionTable extends CommentTable2 {
    
    public static SessionTable instance;

    public SessionTable() {
        instance = this;
    }
}
