/*
 * Empty interface with no methods; implementers only gain the type.
 */
package app.contracts;

public interface DocumentHost {
}
