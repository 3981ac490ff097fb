/*
 * Declares a final subclass of DataSchema that adds no members of its own.
 */
package app.model;

public final class AppDatabase extends DataSchema {
}
