/*
 * FeedTable subclass; each construction overwrites the static instance with the newest object.
 */
package app.model;

public final class CommentTable extends FeedTable {
    public static CommentTable instance;

    public CommentTable() {
        instance = this;
    }
}
