/*
 * Records each newly constructed instance in the static instance field.
 */
package app.model;

public final class SharedContext extends DocumentShareTimesTable
{
    public static SharedContext instance;

    public SharedContext() {
        instance = this;
    }
}
