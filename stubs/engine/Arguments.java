// Stand-in for the script engine's argument-count checks (Google Play services internal).
package engine;

import java.util.List;

public final class Arguments {

    private Arguments() {
    }

    public static void requireAtLeast(String name, int count, List<?> arguments) {
        if (arguments.size() < count) {
            throw new IllegalArgumentException(name + " expects at least " + count + " arguments; got " + arguments.size());
        }
    }

    public static void requireAtMost(String name, int count, List<?> arguments) {
        if (arguments.size() > count) {
            throw new IllegalArgumentException(name + " expects at most " + count + " arguments; got " + arguments.size());
        }
    }
}
