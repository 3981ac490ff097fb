/*
 * ExternalContentTable subclass; each construction stores itself in the static instance field.
 */
package app.model;

public final class DocumentTable4 extends ExternalContentTable {
    public static DocumentTable4 instance;

    public DocumentTable4() {
        instance = this;
    }
}
