/*
 * Contract for objects that can be told to refresh, with no arguments.
 */
package app.ui;

public interface Refreshable {

    void refresh();

}
