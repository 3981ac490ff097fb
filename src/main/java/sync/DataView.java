/*
 * A single callback, create, with no arguments or result; implementations do all their work there.
 */
package sync;

/**
 * A view of the local database; the application creates each one after the tables when it makes a
 * new database file.
 */
public interface DataView {

    void create();
}
