/*
 * Converts raw response text into a typed response model chosen by the type field: 0 gives
 * comments, 1 legal text, 2 a challenge game, and any other value points. Each branch first calls
 * the inherited parseResponse and then reads the inherited resultObject or lastResponse fields, so
 * that call must come first. A missing expected section sets success to false on the comments and
 * game models. A null resultObject leaves the comments and points models as parseResponse left
 * them.
 */
package app.api;

import app.model.Attachment;
import app.model.Comment;
import app.ui.GameJsonParser;
import challenge.ChallengeData;
import app.net.request.GameResponse;
import legal.LegalTextResponse;
import points.PointsResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.JsonResponseHandler;

public final class ResponseParser extends JsonResponseHandler
{
	// Selects which kind of response body is parsed
	public final int type;

	@Override
	public final Object convert(String content)
	{
		switch (this.type)
		{
			case 0:
				CommentsResponse model = new CommentsResponse();
				this.parseResponse(content, model);

				if (this.resultObject != null)
				{
					JSONArray items = this.resultObject.optJSONArray("comments");
					if (items != null)
					{
						ArrayList<Comment> source = new ArrayList<>();
						// An entry that is not a JSON object is skipped with a printed stack
						// trace, and the remaining comments are still returned.
						for (int i = 0; i < items.length(); i++)
						{
							try
							{
								JSONObject child = items.getJSONObject(i);
								if (child != null)
								{
									Comment doc = new Comment(child);
									// optLong gives 0 when "comment_id" is absent.
									doc.setLinkedValue(child.optLong("comment_id"));
									source.add(doc);
								}
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
						model.comments = source;
					}
					else model.success = false;
				}
				return model;

			case 1:
				LegalTextResponse legalTexts = new LegalTextResponse();
				this.parseResponse(content, legalTexts);
				// optString gives an empty string when "result" is missing.
				legalTexts.text = this.lastResponse.optString("result");
				return legalTexts;

			case 2:
				GameResponse gameModel = new GameResponse();
				this.parseResponse(content, gameModel);

				try
				{
					if (this.resultObject != null)
					{
						JSONObject items = this.resultObject.optJSONObject("game");
						if (items != null)
						{
							ChallengeData game = new ChallengeData();
							GameJsonParser.readChallengeData(game, items);
							gameModel.game = game;
						}
						else gameModel.success = false;
					}
					else gameModel.success = false;
				}
				catch (Exception e)
				{
					e.printStackTrace();
					gameModel.success = false;
				}
				return gameModel;

			default:
				PointsResponse model2 = new PointsResponse();
				this.parseResponse(content, model2);

				if (this.resultObject != null)
				{
					// optInt defaults to 0 when "awarded_points" is absent.
					model2.awardedPoints = this.resultObject.optInt("awarded_points");
					model2.attachment = new Attachment(this.resultObject);
				}
				return model2;
		}
	}

	public ResponseParser(int t)
	{
		super();
		this.type = t;
	}
}
