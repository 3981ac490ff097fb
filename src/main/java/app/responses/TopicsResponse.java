/*
 * A ServiceResponse that adds a list of ArticleSummary entries under the name topics.
 */
package app.responses;

import app.model.ArticleSummary;

import java.util.ArrayList;

import service.ServiceResponse;

/**
 * Response with the topics of the external image picker.
 */
public class TopicsResponse extends ServiceResponse {
    public ArrayList<ArticleSummary> topics;
}
