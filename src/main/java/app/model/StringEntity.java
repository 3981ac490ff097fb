/*
 * Adds a free-text label field to the GameEntity2 record.
 */
package app.model;

public final class StringEntity extends GameEntity2 {

    public String label;

    public StringEntity() {
        super();
    }
}
