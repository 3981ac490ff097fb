/*
 * WildcardTable whose constructor puts the latest instance in the static field.
 */
package app.model;

public final class SessionHolder2 extends WildcardTable {
    public static SessionHolder2 instance;

    public SessionHolder2() {
        super();
        instance = this;
    }
}
