/*
 * Empty concrete subclass that gives ItemRecord2 a type that can be created, with a no-argument
 * constructor.
 */
package app.model;

/**
 * Concrete ItemRecord2, the record that its table reads and its parcel creator builds.
 */
public final class UserRecord extends ItemRecord2 {
    public UserRecord() {
    }
}
