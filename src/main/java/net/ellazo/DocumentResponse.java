/*
 * Carries the single ContentItem that DocumentParser builds from a response's result object.
 */
package net.ellazo;

import app.model.ContentItem;
import service.ServiceResponse;

public final class DocumentResponse extends ServiceResponse {
    public ContentItem item;
}
