/* Stand-in for an obfuscated class of a library's internal function-handler registry (package zd), which QueryDescriptor's second form carries; no served package offers it and nothing in the app calls that form. */
package zd;

/** Argument checks. */
public final class y4_2 {
    public static void c(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
