/* Stand-in for an obfuscated class of a library's internal function-handler registry (package zd), which QueryDescriptor's second form carries; no served package offers it and nothing in the app calls that form. */
package zd;

import java.util.ArrayList;

/** A handler for the function codes in a; a call it cannot serve is refused. */
public class w {
    public ArrayList<j0_2> a = new ArrayList<>();

    public p_2 a(String name, a4_2 scope, ArrayList args) {
        throw new UnsupportedOperationException(name);
    }
}
