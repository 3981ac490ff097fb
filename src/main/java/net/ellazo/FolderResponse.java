/*
 * Carries the single Folder that DocumentResponseParser builds, held in a field named document.
 */
package net.ellazo;

import app.model.Folder;
import service.ServiceResponse;

public final class FolderResponse extends ServiceResponse {
    public Folder document;
}
