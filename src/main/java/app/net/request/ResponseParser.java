/*
 * Turns a raw response string into a typed response object, chosen by the type passed to the
 * constructor. Each branch first runs the inherited parseResponse on the new object. It then reads
 * the inherited resultObject to fill its own fields and clears success when expected data is
 * missing.
 */
package app.net.request;

import android.util.ArrayMap;

import app.model.QuestionSet;
import app.model.User;

import app.ui.GameJsonParser;

import app.net.response.SimpleResponse;

import model.ResponseModel;
import model.stats.QuestionResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import challenge.ChallengeData;

import service.JsonResponseHandler;

import java.util.ArrayList;

/**
 * type selects the result. 0 gives a GameResponse, 1 a user list, 2 a SimpleResponse, and any
 * other value a QuestionResponse.
 */
public final class ResponseParser extends JsonResponseHandler {
	/**
	 * Fixed at construction, and convert switches on it for every call.
	 */
	public final int type;
	public ResponseParser(int type) {
		this.type = type;
	}
    @Override
    public Object convert(String object) {

      // Return new response instance
        switch (type)
        {
            case 0:
                final GameResponse gameResponse = new GameResponse();
                parseResponse(object, gameResponse);

                try {

                    // With no resultObject the game stays null and success keeps whatever
                    // parseResponse set.
                    if (resultObject != null) {
                        JSONObject jsonGame = resultObject.optJSONObject("game");
                        if (jsonGame != null) {
                            ChallengeData game = new ChallengeData();
                            GameJsonParser.readChallengeData(game, jsonGame);
                            gameResponse.game = game;
                        } else {
                            // A result without a game object counts as a failure.
                            gameResponse.success = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from parsing the game also marks failure, and the partial
                    // response is still returned.
                    gameResponse.success = false;
                }
                return gameResponse;

            case 1:
                ResponseModel userResponse = new ResponseModel();
                parseResponse(object, userResponse);

                if (resultObject != null) {
                    JSONArray jsonUsers = resultObject.optJSONArray("users");

                    // Continue if users list is available
                    if (jsonUsers != null) {
                        ArrayList<User> users = new ArrayList<User>();
                        ArrayMap<Long, User> usersById = new ArrayMap<Long, User>();
                        for (int i = 0; i < jsonUsers.length(); i++) {

                            // A bad entry is printed and skipped, so the returned list can be
                            // shorter than the JSON array.
                            try {

                                JSONObject jsonUser = jsonUsers.getJSONObject(i);

                                if (jsonUser != null) {

                                    User user = new User();
                                    GameJsonParser.readUser(user, jsonUser);

                                    users.add(user);
                                    // Users that share an id all stay in the list, but the map
                                    // keeps only the last one.
                                    usersById.put(user.getId(), user);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        userResponse.items =users;
                        userResponse.itemsById = usersById;
                    } else {
                        // A missing users array marks failure, but a missing resultObject does not
                        // in this branch.
                        userResponse.success = false;
                    }
                }
                return userResponse;
            case 2:
                SimpleResponse emptyResponse = new SimpleResponse();
                parseResponse(object, emptyResponse);
                // Type 2 carries only what parseResponse reads.
                return emptyResponse;
            default:
                QuestionResponse questionResponse = new QuestionResponse();
                parseResponse(object, questionResponse);

                if (resultObject != null) {

                    // Each count falls back to Integer.MIN_VALUE when its key is absent or can't
                    // be read as a number. All three are set before the question is checked.
                    questionResponse.correctCount = resultObject.optInt("total_question_points", Integer.MIN_VALUE);
                    questionResponse.wrongCount = resultObject.optInt("total_questions_added", Integer.MIN_VALUE);
                    questionResponse.skippedCount = resultObject.optInt("total_question_reviews", Integer.MIN_VALUE);

                    JSONObject jsonQuestionSet = resultObject.optJSONObject("question");

                    if (jsonQuestionSet != null) {

                        QuestionSet question = new QuestionSet();

                        GameJsonParser.readQuestion(question, jsonQuestionSet);
                        questionResponse.question = question;
                    } else {
                        questionResponse.success = false;
                    }
                } else {
                    // Unlike types 0 and 1, a missing resultObject marks failure here.
                    questionResponse.success = false;
                }
                return questionResponse;
        }
    }
};
