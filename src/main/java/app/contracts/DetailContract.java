/*
 * Empty interface declaring no methods; implementing it adds no obligations.
 */
package app.contracts;

public interface DetailContract {
}
