/*
 * Adds nothing to ItemBase2; its no-argument constructor lets tables instantiate it.
 */
package app.model;

/**
 * Concrete ItemBase2, the record that its table reads and its parcel creator builds.
 */
public final class GameSettingsRecord extends ItemBase2 {
    public GameSettingsRecord() {
    }
}
