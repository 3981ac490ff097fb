/*
 * Static helpers for one-based int codes: values lists the codes, ordinal and its two aliases
 * subtract one, and matches and same compare with ==. values(3) gives {1, 2, 3}, and a negative
 * count throws NegativeArraySizeException.
 */
package enums;

/**
 * Helpers for the int codes that stand for enum constants (column types, relation kinds, states):
 * codes start at 1 and a code's ordinal is one less.
 */
public final class FieldTypes {
    /** The codes 1 to count, in order. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int ordinal(int code) {
        // Code 0 has no ordinal, so it throws instead of giving -1; ordinal(3) is 2.
        if (code == 0) {
            throw new NullPointerException();
        }
        return code - 1;
    }

    public static int ordinalOf(int code) {
        return ordinal(code);
    }

    public static int categoryOf(int code) {
        return ordinal(code);
    }

    public static boolean matches(int code, int other) {
        return code == other;
    }

    public static boolean same(int code, int other) {
        return code == other;
    }
}
