/*
 * Builds POST service requests for several endpoints, with the constructor used deciding which
 * one: deleting a link, listing friends, sending a Google token, creating an SNS endpoint,
 * fetching category info or reporting answered questions. Each path sets requestName, method and
 * url, then adds body params, and most send a token as world_token. Both friends paths go through
 * setUpFriendsRequest, which fills in defaults for missing paging values.
 */
package api.request;

import app.ui.SessionManager;
import app.util2.StringUtils;
import model2.LastSeenState;
import service.ApiEndpoints;
import service.ServiceRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiRequest extends ServiceRequest {

    /**
     * The link id becomes a path segment after the delete-link URL; for example, id 42 gives
     * DELETE_LINK_URL + "/42".
     */
    public ApiRequest(long linkId, String sessionToken) {
        super();
        this.requestName = "DELETE_LINK";
        this.method = "POST";
        this.addBodyParam("world_token", sessionToken);
        StringBuilder request = new StringBuilder();
        request.append(ApiEndpoints.DELETE_LINK_URL);
        request.append("/");
        request.append(linkId);
        this.url = request.toString();
    }

    /**
     * Friends request with explicit paging; pass Integer.MIN_VALUE for limit or offset, and -1 for
     * subCategoryId, to use the defaults or leave the filter out.
     */
    public ApiRequest(int limit, int offset, String searchTerm, long subCategoryId) {
        super();
        this.setUpFriendsRequest(limit, offset, searchTerm, subCategoryId);
    }

    /**
     * type picks the endpoint: 3 sends token as a Google token id, and 4 registers it as an SNS
     * endpoint token.
     */
    public ApiRequest(String token, int type) {
        super();
        if (type == 3) {
            this.requestName = "SEND_GOOGLE_TOKEN";
            this.method = "POST";
            this.url = ApiEndpoints.SEND_GOOGLE_TOKEN_URL;

            this.cacheable = false;
            this.addBodyParam("token_id", token);
            this.addBodyParam("world_token", SessionManager.getInstance().getStoredValue());
            this.addBodyParam("platform_type", "android");
        } else if (type == 4) {
            this.requestName = "SNS_CREATE_ENDPOINT";
            this.method = "POST";
            this.url = ApiEndpoints.SNS_CREATE_ENDPOINT_URL;

            this.cacheable = false;
            this.addBodyParam("token", token);
            this.addBodyParam("is_local", Boolean.FALSE);
            this.addBodyParam("device_type", "android");
        } else {
            // Any other type builds a friends request searching for the given name.
            this.setUpFriendsRequest(Integer.MIN_VALUE, Integer.MIN_VALUE, token, -1L);
        }
    }

    /**
     * The name argument is sent as the world_token value.
     */
    public ApiRequest(String name) {
        super();
        this.requestName = "CATEGORIES_INFO";
        this.method = "POST";
        this.url = ApiEndpoints.CATEGORIES_INFO_URL;
        this.addBodyParam("world_token", name);
        this.cacheable = false;
    }

    /**
     * answers is a raw List whose elements are cast to LastSeenState; a null list sends no
     * questions param at all, while an empty list sends an empty array.
     */
    public ApiRequest(String sessionToken, List answers) {
        super();
        this.requestName = "SEND_CORRECT_QUESTION";
        this.method = "POST";
        this.url = ApiEndpoints.SEND_CORRECT_QUESTION_URL;
        this.cacheable = false;

        this.addBodyParam("world_token", sessionToken);

        if (answers != null) {
            final JSONArray answersArray = new JSONArray();
            for (LastSeenState answer : (List<LastSeenState>) answers) {
                JSONObject json = null;
                try {
                    JSONObject candidate = new JSONObject();
                    long questionId = answer.questionId;
                    // Answers without an id are left out.
                    if (questionId != Long.MIN_VALUE) {
                        candidate.put("id", questionId);
                        candidate.put("is_correct", answer.isCorrect);
                        int reviewRating = answer.reviewRating;
                        // Integer.MIN_VALUE marks a missing review rating, so review_calification
                        // is only sent when a rating is set.
                        if (reviewRating != Integer.MIN_VALUE) {
                            candidate.put("review_calification", reviewRating);
                        }
                        // json is only set after every put has succeeded, so a JSONException drops
                        // just this answer instead of adding a partial object.
                        json = candidate;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json != null) {
                    answersArray.put(json);
                }
            }
            this.addBodyParam("questions", answersArray);
        }
    }

    /** Shared setup of the friends-list request. */
    private void setUpFriendsRequest(int limit, int offset, String searchTerm, long subCategoryId) {
        this.requestName = "FRIENDS";
        this.method = "POST";
        this.url = ApiEndpoints.FRIENDS_URL;

        this.cacheable = false;
        this.addBodyParam("world_token", SessionManager.getInstance().getStoredValue());

        // Integer.MIN_VALUE means not given: limit falls back to 10 and offset to 0, so the
        // name-search constructor always sends limit 10 and offset 0.
        if (limit != Integer.MIN_VALUE) {
            this.addBodyParam("limit", limit);
        } else {
            this.addBodyParam("limit", 10);
        }

        if (offset != Integer.MIN_VALUE) {
            this.addBodyParam("offset", offset);
        } else {
            this.addBodyParam("offset", 0);
        }

        // An empty search term leaves friend_username out of the body.
        if (!StringUtils.isEmpty(searchTerm)) {
            this.addBodyParam("friend_username", searchTerm);
        }

        // -1 means no sub-category filter.
        if (subCategoryId != -1L) {
            this.addBodyParam("sub_category_id", subCategoryId);
        }
    }
}
