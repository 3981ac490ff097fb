/*
 * Subclass of GameRequest that adds nothing and passes the given type straight to the GameRequest
 * constructor.
 */
package app.docs.editor;

import app.quiz.GameRequest;

/** The external asset topics request (GameRequest's type 0 and 1) under the name the asset picker uses. */
public final class ColumnFactory extends GameRequest {
    public ColumnFactory(int type) {
        super(type);
    }
}
