/*
 * Builds a typed response from a body string, with the type chosen by a kind that is fixed at
 * construction. Each branch first calls the inherited parseResponse and then reads resultObject,
 * the inherited parsed body. Kinds 0 and 2 read a list from it and mark the response failed when
 * the list is missing. The default kind copies six counters.
 */
package api.request;

import app.api2.CategoryResponse;
import app.model.ColoredSection;
import app.model.User;
import app.ui.GameJsonParser;
import app.net.response.SimpleResponse;
import stats.QuizStatistics;
import model.ResponseModel;
import service.JsonResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a response body into the type picked by kind. Kinds 1 and 3 both give a SimpleResponse,
 * and any value other than 0 to 3 gives QuizStatistics.
 */
public final class RequestCallback extends JsonResponseHandler {

    /**
     * Set once, so one callback always parses into the same type.
     */
    public final int kind;

    public RequestCallback(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object convert(String data) {
        switch (this.kind) {
            case 0:
                CategoryResponse response0 = new CategoryResponse();
                parseResponse(data, response0);
                // When resultObject is null nothing more is read, and success stays as
                // parseResponse left it.
                if (resultObject != null) {
                    JSONArray categories = resultObject.optJSONArray("categories_user");
                    resultObject.toString();
                    if (categories != null) {
                        final ArrayList<ColoredSection> categories2 = new ArrayList<>();
                        // readCategories fills categories2 in place from the JSON array.
                        GameJsonParser.readCategories(categories2, categories);
                        response0.categories = categories2;
                    } else {
                        response0.success = false;
                    }
                }
                return response0;

            case 1:
                SimpleResponse response1 = new SimpleResponse();
                parseResponse(data, response1);
                return response1;
            case 2:
                ResponseModel response2 = new ResponseModel();
                parseResponse(data, response2);
                if (resultObject != null) {
                    JSONArray user = resultObject.optJSONArray("friends");
                    if (user != null) {
                        final ArrayList<User> details = new ArrayList<>();
                        // Each element wraps the user under a "friend" key; an element without
                        // that key throws JSONException and is skipped, and the others are kept.
                        for (int i = 0; i < user.length(); i++) {
                            try {
                                JSONObject friend = user.getJSONObject(i).getJSONObject("friend");
                                if (friend != null) {
                                    User user2 = new User();
                                    GameJsonParser.readUser(user2, friend);
                                    details.add(user2);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Friends are only assigned when the array exists, so an empty array gives
                        // an empty list while a missing one marks failure.
                        response2.items = details;
                    } else {
                        response2.success = false;
                    }

                }
                return response2;

            case 3:
                SimpleResponse response3 = new SimpleResponse();
                parseResponse(data, response3);
                return response3;

            default:
                QuizStatistics response4 = new QuizStatistics();
                parseResponse(data, response4);
                if (resultObject != null) {
                    // Integer.MIN_VALUE marks a counter missing from the body, which keeps it
                    // distinct from a real zero.
                    response4.totalQuestionPoints = resultObject.optInt("total_question_points", Integer.MIN_VALUE);
                    response4.totalQuestionsAdded = resultObject.optInt("total_questions_added", Integer.MIN_VALUE);
                    response4.totalQuestionReviews = resultObject.optInt("total_question_reviews", Integer.MIN_VALUE);
                    response4.userPoints = resultObject.optInt("user_points", Integer.MIN_VALUE);
                    response4.correctQuestions = resultObject.optInt("correct_questions", Integer.MIN_VALUE);
                    response4.incorrectQuestions = resultObject.optInt("incorrect_questions", Integer.MIN_VALUE);
                    return response4;
                }
                // Reached only when resultObject is null. Unlike kinds 0 and 2, this kind then
                // marks the response failed, and the counters keep their defaults.
                response4.success = false;
                return response4;
        }
    }
}
