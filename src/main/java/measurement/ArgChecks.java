/*
 * Checks that a script function received exactly the expected number of arguments.
 */
package measurement;

import java.util.List;

/**
 * Argument checks for script functions.
 */
public final class ArgChecks {

    public static void checkArgCount(String name, int count, List args) {
        if (args.size() != count) {
            // For example, name f, count 2 and three arguments give "f requires 2 parameters found
            // 3".
            throw new IllegalArgumentException(String.format("%s requires %d parameters found %d", name, count, args.size()));
        }
    }
}
