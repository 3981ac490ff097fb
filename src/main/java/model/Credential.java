/*
 * A sync record bound to the current CredentialTable instance; columns gives that same table under
 * its own type.
 */
package model;

import app.sync.SyncRecord;

/**
 * A stored user's row read for its credentials (login name and password).
 */
public final class Credential extends SyncRecord {
    public final CredentialTable columns = (CredentialTable) table;

    public Credential() {
        // The record binds to whichever CredentialTable was constructed last, so one must exist
        // before any Credential is made.
        super(CredentialTable.instance);
    }
}
