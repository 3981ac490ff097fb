/*
 * Builds the POST requests for four document-related service calls, with the constructor overload
 * choosing which one. Each constructor sets the request name, endpoint, method and a disabled
 * cache flag, then adds the world token and call-specific parameters through the inherited
 * addParam and addBodyParam. Three calls read the world token from the SessionManager singleton,
 * while the translations call takes it as an argument.
 */
package app.quiz;

import app.model.Text;

import app.ui.SessionManager;

import service.ApiEndpoints;
import service.ServiceRequest;

public final class DocumentRequest extends ServiceRequest {
    /**
     * Starts a documentation game for one document, sending its id in the body.
     */
    public DocumentRequest(long documentId) {
        requestName = "NEW_DOCUMENTATION_GAME";
        method = "POST";
        url = ApiEndpoints.NEW_DOCUMENTATION_GAME;
        cacheable = false;
        addParam("world_token", SessionManager.getInstance().getStoredValue());
        addBodyParam("document_id", documentId);
    }

    /**
     * Searches documents for the given text, always starting at offset 0 and excluding platform
     * search; the filter parameters are all added with null values.
     */
    public DocumentRequest(Text text) {
        requestName = "SEARCH_DOCUMENTS";
        method = "POST";
        url = ApiEndpoints.SEARCH_DOCUMENTS;
        cacheable = false;
        addParam("world_token", SessionManager.getInstance().getStoredValue());
        addBodyParam("is_platform_search", false);
        addParam("has_test", null);
        addParam("has_question", null);
        addParam("is_fav_to_user", null);
        addParam("is_completed_by_user", null);
        addParam("is_new_to_user", null);
        addParam("is_shared_by_user", null);
        addParam("min_rate", null);
        addBodyParam("offset", 0);
        addParam("limit", null);
        addParam("doc_type", null);
        addParam("min_date", null);
        addParam("max_date", null);
        addParam("tag_list", null);
        addBodyParam("searched_text", text.text);
    }

    /**
     * The translations path carries token, world id and the current user's language, e.g.
     * TRANSLATIONS + "/abc/7/" + language.
     */
    public DocumentRequest(String token, long worldId) {
        requestName = "TRANSLATIONS";
        method = "POST";
        // Needs a current user in the session, since its language is read here.
        url = ApiEndpoints.TRANSLATIONS + "/" + token + "/" + worldId + "/" + SessionManager.getInstance().getCurrentUser().getLanguage();
        cacheable = false;
        addParam("world_token", token);
    }

    /**
     * Requests one page of photos for a topic, with the topic id as a parameter and the page
     * number in the body.
     */
    public DocumentRequest(String topicId, int topicPage) {
        requestName = "GET_EXTERNAL_ASSET_TOPICS_PHOTOS";
        method = "POST";
        url = ApiEndpoints.EXTERNAL_ASSET_TOPICS_PHOTOS;
        addParam("world_token", SessionManager.getInstance().getStoredValue());
        addParam("topic_id", topicId);
        addBodyParam("page", topicPage);
        cacheable = false;
    }
}
