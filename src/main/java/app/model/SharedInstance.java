/*
 * Each construction stores the new object in the static instance, replacing the previous one.
 */
package app.model;

public final class SharedInstance extends UserTokenTable {
    public static SharedInstance instance;

    public SharedInstance() {
        instance = this;
    }
}
