/* Stand-in for an obfuscated class of a library's internal function-handler registry (package zd), which QueryDescriptor's second form carries; no served package offers it and nothing in the app calls that form. */
package zd;

/** One handler group of the registry. */
public class y_2 extends w {
}
