/*
 * Each new instance replaces the static instance; DataSchema creates one.
 */
package app.model;

public final class SearchTable extends UserPointTable {
    
    public static SearchTable instance;

    public SearchTable() {
        instance = this;
    }
}
