/*
 * Response model for the comment list filled by ResponseParser's type 0 branch.
 */
package app.api;

import app.model.Comment;

import java.util.List;

import service.ServiceResponse;

public final class CommentsResponse extends ServiceResponse
{
	public List<Comment> comments;
}
