/*
 * Subclass of model.CredentialTable; each construction overwrites the static instance with the
 * newest object.
 */
package app.model;

public final class SectionTable extends model.CredentialTable {
    public static SectionTable instance;

    public SectionTable() {
        super();
        instance = this;
    }
}
