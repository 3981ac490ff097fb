/*
 * One FlagHolder is created when the class loads and is shared through a static final field.
 */
package flags;

/**
 * The shared flag holder.
 */
public final class FlagDefaults {
    public static final FlagHolder holder = new FlagHolder();
}
