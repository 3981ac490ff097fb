/*
 * Single-method contract that maps an input string to the name it is stored under.
 */
package naming;

/**
 * Gives the name under which a value (such as a file's URI) is stored.
 */
public interface NameResolver {
    String resolveName(String input);
}
