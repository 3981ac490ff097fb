/*
 * Builds a label by prefixing the code; for example, 3 gives "TYPE_3".
 */
package names;

/**
 * Readable name of a column type code, for messages.
 */
public final class TypeNames {
    public static String nameOf(int type) {
        return "TYPE_" + type;
    }
}
