/*
 * Builds POST requests for starting an individual game, listing topics and fetching search
 * suggestions, picking the call by constructor overload. Every constructor sends the world token
 * stored in the SessionManager singleton and disables caching. The int constructor is a switch on
 * a type code, so an unknown code still produces a complete topics request instead of an empty
 * one.
 */
package app.quiz;

import app.model.Label;

import app.ui.SessionManager;

import service.ApiEndpoints;
import service.ServiceRequest;

public class GameRequest extends ServiceRequest {
    // Long.MIN_VALUE means no category is sent
    public GameRequest(long categoryId) {
        requestName = "NEW_INDIVIDUAL";
        method = "POST";
        url = ApiEndpoints.NEW_INDIVIDUAL;
        cacheable = false;
        addParam("world_token", SessionManager.getInstance().getStoredValue());
        // For example, new GameRequest(42L) sends category_id 42, while Long.MIN_VALUE sends only
        // the world token.
        if (categoryId != Long.MIN_VALUE){
            addBodyParam("category_id", categoryId);
        }
    }

    // Type 2 builds a new individual game without a category, any other type asks for the topics
    public GameRequest(int type){
        switch (type){
            // The default label sits with cases 0 and 1, so values such as 5 or -1 fall into the
            // topics branch.
            default:
            case 0:
            case 1:{
                requestName = "GET_EXTERNAL_ASSET_TOPICS";
                method = "POST";
                url = ApiEndpoints.EXTERNAL_ASSET_TOPICS;
                addParam("world_token", SessionManager.getInstance().getStoredValue());
                cacheable = false;
                break;
            }
            case 2:{
                requestName = "NEW_INDIVIDUAL";
                method = "POST";
                url = ApiEndpoints.NEW_INDIVIDUAL;
                cacheable = false;
                addParam("world_token", SessionManager.getInstance().getStoredValue());
                break;
            }
        }
    }

    /**
     * The label's text becomes searched_text, and platform search is always off.
     */
    public GameRequest(Label label) {
        requestName = "SEARCH_SUGGESTIONS";
        method = "POST";
        url = ApiEndpoints.SEARCH_SUGGESTIONS;
        cacheable = false;
        addParam("world_token", SessionManager.getInstance().getStoredValue());
        addBodyParam("is_platform_search", false);
        addBodyParam("searched_text", label.text);
    }
}
