/*
 * Empty interface, distinct from the chat click listener with the same simple name.
 */
package app.contracts;

public interface DocumentClickListener {
}
