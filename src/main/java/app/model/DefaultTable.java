/*
 * Final subclass of GameBase that adds no members of its own.
 */
package app.model;

public final class DefaultTable extends GameBase {
}
