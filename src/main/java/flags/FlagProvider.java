/*
 * provide returns the value typed as Object, so the caller casts it to the flag's own type.
 */
package flags;

/**
 * Gives the current value of one flag.
 */
public interface FlagProvider {
    Object provide();
}
