/*
 * items starts as an empty list, so a page with no activities can be iterated without a null
 * check.
 */
package feed;

import app.model.CommentActivity;
import service.ServiceResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a document's activity feed.
 */
public final class FeedResponse extends ServiceResponse {
    public List<CommentActivity> items = new ArrayList<>();
}
