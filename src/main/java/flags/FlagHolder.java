package flags;

/**
 * Holds the flags that providers read.
 */
public final class FlagHolder {
}
