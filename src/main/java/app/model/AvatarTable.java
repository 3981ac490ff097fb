/*
 * Declares a final, empty subclass of Document that adds no members.
 */
package app.model;

public final class AvatarTable extends Document {
}
