/*
 * Builds one of four server requests, chosen by constructor signature, and each sets requestName,
 * the HTTP method and the URL. The other three also turn caching off and add query or body
 * parameters. Two of the URLs are formatted with the value from SessionManager's getStoredValue.
 */
package app.net.request;

import app.model.QuestionSet;

import app.ui.SessionManager;

import app.util2.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import service.ApiEndpoints;
import service.ServiceRequest;

public final class GameRequest extends ServiceRequest {

    public GameRequest(long deviceToken) {

        // Initialize default service request configuration
        requestName = "MARK_VIEW_NOTIFICATION";
        method = "PUT";
        // The URL template takes the stored session value first and the deviceToken second.
        url = String.format(ApiEndpoints.MARK_VIEW_NOTIFICATION_URL, SessionManager.getInstance().getStoredValue(), deviceToken);
    }

    public GameRequest(String friendsParam) {

        // Initialize default service request configuration
        requestName = "GET_FRIENDS_BY_ID";
        method = "GET";
        url = String.format(ApiEndpoints.GET_FRIENDS_BY_ID_URL, SessionManager.getInstance().getStoredValue());
        //caching
        this.cacheable = false;

        // Uses addParam, unlike the body parameters added by the POST constructors.
        addParam("user_world_ids", friendsParam);
    }

	public GameRequest(String gameCode, long categoryID) {


		requestName = "CHALLENGE_INFO";
		method = "POST";
		url = ApiEndpoints.CHALLENGE_INFO_URL;

		cacheable = false;

		addBodyParam("world_token", gameCode);
		addBodyParam("game_id", categoryID);
	}

    public GameRequest(String worldToken, long categoryId, QuestionSet questionSet) {

        requestName = "SEND_QUESTION";
        method = "POST";
        url = ApiEndpoints.SEND_QUESTION_URL;

        cacheable = false;

        addBodyParam("world_token", worldToken);
        addBodyParam("category_id", categoryId);

        JSONObject params = new JSONObject();

        try {

            params.put("title", questionSet.getTitle());

            params.put("correct_answer", questionSet.getCorrectAnswer());
            params.put("answer2", questionSet.getAnswer2());

            // Title, correct answer and answer2 are always sent, while answers 3 and 4 are sent
            // only when not blank.
            if (!StringUtils.isBlank(questionSet.getAnswer3())) {
                params.put("answer3", questionSet.getAnswer3());
            }

            if (!StringUtils.isBlank(questionSet.getAnswer4())) {
                params.put("answer4", questionSet.getAnswer4());
            }

            params.put("buffer", "abc");

            addBodyParam("question", params);

        } catch (JSONException e) {
            // On a JSONException the question body parameter is never added, so the request keeps
            // only world_token and category_id.
            e.printStackTrace();
        }
    }
}
