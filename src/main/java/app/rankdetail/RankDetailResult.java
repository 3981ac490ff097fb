/*
 * Response payload with one field, the link preview, which is null until assigned.
 */
package app.rankdetail;

import app.model.LinkPreview;

import service.ServiceResponse;

/**
 * The link preview read from a response's result object.
 */
public final class RankDetailResult extends ServiceResponse {

    public LinkPreview linkPreview;
}
