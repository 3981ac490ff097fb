/* Stand-in for an obfuscated class of a library's internal function-handler registry (package zd), which QueryDescriptor's second form carries; no served package offers it and nothing in the app calls that form. */
package zd;

import java.util.ArrayList;

/** A named call with its arguments. */
public class q_2 extends p_2 {
    public String n;
    public ArrayList o = new ArrayList();
}
