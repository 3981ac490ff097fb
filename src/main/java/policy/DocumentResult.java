/*
 * Response wrapper that carries one document as a GameResumeTable.
 */
package policy;

import app.model.GameResumeTable;

import service.ServiceResponse;

public final class DocumentResult extends ServiceResponse {
    public GameResumeTable document;
}
