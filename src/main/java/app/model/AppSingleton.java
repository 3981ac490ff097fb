/*
 * Every construction overwrites instance, so it holds the latest table built and is null before
 * the first.
 */
package app.model;

/**
 * The DocumentOwnGameTable of the schema, published through the static instance on construction.
 */
public final class AppSingleton extends DocumentOwnGameTable {
    public static AppSingleton instance;

    public AppSingleton() {
        instance = this;
    }
}
