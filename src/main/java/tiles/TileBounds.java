/*
 * Service response carrying three content items named primary, secondary and tertiary.
 */
package tiles;

import app.model.ContentItem;

import service.ServiceResponse;

public final class TileBounds extends ServiceResponse {
    public ContentItem primary;
    public ContentItem secondary;
    public ContentItem tertiary;
}
