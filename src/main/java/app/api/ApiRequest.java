/*
 * Builds the outgoing service requests, with each constructor overload choosing the request name,
 * HTTP method, endpoint URL, parameters and cache flag on the inherited ServiceRequest fields. The
 * overloads differ only in parameter types, so the argument types alone decide which endpoint a
 * call targets. The upload, external-asset and comments overloads read the session token from
 * SessionManager, while the legal and challenge overloads take the value sent as "world_token"
 * from the caller.
 */
package app.api;

import app.model.QuestionAnswer;
import app.ui.SessionManager;
import app.util.AppLogger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.ApiEndpoints;
import service.ServiceRequest;

public final class ApiRequest extends ServiceRequest
{
	public ApiRequest(Long reference, String extension, String name, String inputFile, String joke, String attachment, ArrayList<String> tags, boolean article, boolean scheduled, String date, String title, String imageId)
	{
		super();
		this.requestName = "UPLOAD";
		this.method = "POST";
		this.url = ApiEndpoints.UPLOAD;

		this.addBodyParam("is_published", scheduled);

		// A null or empty date, cover id or title leaves its key out of the body, rather than
		// sending it blank.
		if ((date != null) && !date.equals(""))
			this.addBodyParam("scheduled_at", date);

		if ((imageId != null) && !imageId.equals(""))
			this.addBodyParam("article_cover", imageId);

		if ((title != null) && !title.equals(""))
			this.addBodyParam("article_title", title);

		this.addBodyParam("world_token", SessionManager.getInstance().getStoredValue());

		this.addBodyParam("folder_id", reference);

		this.addBodyParam("extension", extension);

		this.addBodyParam("name", name);

		JSONArray tagArray = new JSONArray(tags);
		this.addBodyParam("tags", tagArray);

		this.addBodyParam("comment", inputFile);

		// A non-empty attachment goes under "icon" for articles and under "icon_url" otherwise. A
		// null or empty attachment sends neither key.
		if ((attachment != null) && !attachment.equals("") && article)
			this.addBodyParam("icon", attachment);
		else if ((attachment != null) && !attachment.equals(""))
			this.addBodyParam("icon_url", attachment);

		// The extension must be non-null. For "pdf", uploaded is true and the content goes under
		// "document". For "html", uploaded is false and the content goes under "html". For "",
		// uploaded is false and the content goes under "document".
		this.addBodyParam("uploaded", !extension.equals("") && !extension.equals("html"));
		this.addBodyParam(!extension.equals("html") ? "document" : "html", joke);
		this.cacheable = false;
	}

	public ApiRequest(String service, String input, String level)
	{
		super();
		this.requestName = "UPLOAD_DOCUMENTATION_CHAT";
		this.method = "POST";
		this.url = ApiEndpoints.UPLOAD_DOCUMENTATION_CHAT;
		AppLogger.log("UploadDocumentRequest");

		this.addBodyParam("extension", service);

		// Only null leaves out the name; an empty level is still sent.
		if (level != null)
			this.addBodyParam("name", level);

		this.addBodyParam("document", input);
		this.addBodyParam("uploaded", Boolean.TRUE);
		this.cacheable = false;
	}

	public ApiRequest(String documentId, int sourceLang)
	{
		super();
		// This is the only overload that marks its request cacheable.
		this.cacheable = true;

		// A sourceLang of 0 selects the GDPR text. Any other value selects the user-data endpoint,
		// with documentId appended to its URL and also sent in the body.
		if (sourceLang == 0)
		{
			this.method = "POST";
			this.requestName = "LEGAL_GDPR";
			this.url = ApiEndpoints.LEGAL_GDPR;
			this.addBodyParam("world_token", documentId);
		}
		else
		{
			this.method = "POST";
			this.requestName = "LEGAL_USER_DATA";
			this.url = ApiEndpoints.LEGAL_USER_DATA + documentId;
			this.addBodyParam("world_token", documentId);
		}
	}

	public ApiRequest(String key, String name)
	{
		super();
		this.requestName = "UPLOAD_EXTERNAL_ASSET";
		this.method = "POST";
		this.url = ApiEndpoints.UPLOAD_EXTERNAL_ASSET;
		this.addBodyParam("world_token", SessionManager.getInstance().getStoredValue());
		this.addBodyParam("photo_id", key);
		this.addBodyParam("url", name);
		this.cacheable = false;
	}

	public ApiRequest(long value, int id)
	{
		super();
		this.requestName = "COMMENTS";
		this.method = "GET";
		// The comment id is formatted into the COMMENTS pattern, and the page size is fixed at 50.
		this.url = String.format(ApiEndpoints.COMMENTS, Long.valueOf(value));
		this.addParam("limit", Integer.toString(50));

		// Integer.MIN_VALUE works as the "no offset" sentinel, so an id of 0 still sends offset=0.
		if (id != Integer.MIN_VALUE)
			this.addParam("offset", Integer.toString(id));
	}

	public ApiRequest(String id, List<QuestionAnswer> list, long entry, Map participants)
	{
		super();
		this.requestName = "SEND_CHALLENGE_GAME";
		this.method = "POST";
		this.url = ApiEndpoints.SEND_CHALLENGE_GAME;
		this.cacheable = false;

		this.addBodyParam("world_token", id);

		try
		{
			// A null list leaves out the "game" parameter entirely. Otherwise the questions are
			// serialized in list order through toJson(false).
			if (list != null)
			{
				JSONArray gameQuestions = new JSONArray();
				for (int i = 0; i < list.size(); i++)
					gameQuestions.put(i, list.get(i).toJson(false));

				JSONObject game = new JSONObject();
				game.put("questions", gameQuestions);
				game.put("game_id", entry);
				game.put("buffer", "abc");
				this.addBodyParam("game", game);
			}

			// Only the three wildcard keys are copied, and any other map entries are ignored.
			// "wildcards" is added only when at least one of them is present.
			if (participants != null)
			{
				boolean containExtra = false;
				JSONObject wildcards = new JSONObject();
				if (participants.containsKey("wildcard_time_extra"))
				{
					wildcards.put("wildcard_time_extra", participants.get("wildcard_time_extra"));
					containExtra = true;
				}
				if (participants.containsKey("wildcard_simplify"))
				{
					wildcards.put("wildcard_simplify", participants.get("wildcard_simplify"));
					containExtra = true;
				}
				if (participants.containsKey("wildcard_resolve"))
				{
					wildcards.put("wildcard_resolve", participants.get("wildcard_resolve"));
					containExtra = true;
				}
				if (containExtra)
				{
					wildcards.put("buff", "abc");
					this.addBodyParam("wildcards", wildcards);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
