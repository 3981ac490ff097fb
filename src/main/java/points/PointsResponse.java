/*
 * Result holder for awarded points plus an attachment; the points default to 0 and the attachment
 * to null until set.
 */
package points;

import app.model.Attachment;

import service.ServiceResponse;

/**
 * Points awarded for an action, with the attachment read from the same result object.
 */
public final class PointsResponse extends ServiceResponse {

    public int awardedPoints;
    public Attachment attachment;
}
