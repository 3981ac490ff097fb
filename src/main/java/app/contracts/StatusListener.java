/*
 * Empty interface with no methods, usable only as a type.
 */
package app.contracts;

public interface StatusListener {
}
