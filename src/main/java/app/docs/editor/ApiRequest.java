/*
 * Builds the parameters for several backend calls, one per constructor: recent searches, icons or
 * a new challenge, a challenge against a user, a page of external photos, and a draft upload. Each
 * constructor sets the inherited request name, HTTP method, URL and cacheable flag, then adds body
 * fields through addBodyParam for the ServiceRequest base to use. Every request built here is
 * marked non-cacheable. Several constructors read the token from SessionManager, so a session
 * value should be stored before they run.
 */
package app.docs.editor;

import java.util.ArrayList;

import org.json.JSONArray;

import app.ui.SessionManager;
import service.ApiEndpoints;
import service.ServiceRequest;

public final class ApiRequest extends ServiceRequest {

    /**
     * Requests the recent searches with the stored session token, and always sends
     * is_platform_search as false.
     */
    public ApiRequest() {
        requestName = "GET_LAST_SEARCHES";
        method = "POST";
        url = ApiEndpoints.LAST_SEARCHES_URL;
        this.cacheable = false;

        addBodyParam("world_token", SessionManager.getInstance().getStoredValue());
        addBodyParam("is_platform_search", Boolean.FALSE);
    }

    /**
     * Any actionType other than 4 builds an icons GET with the token and id in the URL path, and
     * also adds them as body fields. The value 4 builds a new-challenge POST for that game
     * instead. Example: token "t", gameId 7 and actionType 1 give ICONS_URL + "/t/7".
     */
    public ApiRequest(String worldToken, long gameId, int actionType) {
        if (actionType != 4) {
            requestName = "ICONS";
            method = "GET";
            url = ApiEndpoints.ICONS_URL + "/" + worldToken + "/" + gameId;
            this.cacheable = false;

            addBodyParam("world_token", worldToken);
            addBodyParam("show_all", gameId);
        } else {
            this.requestName = "NEW_CHALLENGE";
            this.method = "POST";
            this.url = ApiEndpoints.NEW_CHALLENGE_URL;
            this.cacheable = false;
            addBodyParam("world_token", worldToken);
            addBodyParam("game_id", gameId);
        }
    }

    public ApiRequest(String worldToken, long challengeUserId, int betAmount, long categoryId) {
        this.requestName = "NEW_CHALLENGE";
        this.method = "POST";
        this.url = ApiEndpoints.NEW_CHALLENGE_URL;
        this.cacheable = false;
        addBodyParam("world_token", worldToken);

        // Long.MIN_VALUE means no category, and the category_id field is then left out.
        if (categoryId != Long.MIN_VALUE) {
            this.addBodyParam("category_id", categoryId);
        }
        this.addBodyParam("challenge_user_id", challengeUserId);
        this.addBodyParam("bet_stars", betAmount);
    }

    /**
     * Requests one page of external photos with popular set to true, using the session token.
     */
    public ApiRequest(int page) {
        requestName = "GET_EXTERNAL_ASSET_PHOTOS";
        method = "POST";
        url = ApiEndpoints.EXTERNAL_PHOTOS_URL;
        this.cacheable = false;

        addBodyParam("world_token", SessionManager.getInstance().getStoredValue());
        addBodyParam("page", page);
        addBodyParam("popular", Boolean.TRUE);
    }

    public ApiRequest(long id, String extension, String documentName, String comment, String documentBase64, String icon, ArrayList tagIds, boolean isPredefinedIcon, boolean isPublished, String scheduledDate, String articleTitle, String coverImageUrl, long event) {
        requestName = "UPLOAD_DRAFT";
        method = "PUT";
        // The URL is UPLOAD_DRAFT_URL formatted with the session token and the event id, in that
        // order.
        url = String.format(ApiEndpoints.UPLOAD_DRAFT_URL, SessionManager.getInstance().getStoredValue(), event);

        addBodyParam("is_published", isPublished);
        // The schedule, cover and title fields are added only when they are non-null and
        // non-empty.
        if (scheduledDate != null && !scheduledDate.equals(""))
            addBodyParam("scheduled_at", scheduledDate);
        if (coverImageUrl != null && !coverImageUrl.equals(""))
            addBodyParam("article_cover", coverImageUrl);
        if (articleTitle != null && !articleTitle.equals(""))
            addBodyParam("article_title", articleTitle);
        addBodyParam("world_token", SessionManager.getInstance().getStoredValue());
        addBodyParam("folder_id", id);
        addBodyParam("extension", extension);
        addBodyParam("name", documentName);
        // Tag ids are wrapped in a JSONArray so they are sent as a JSON list.
        JSONArray jsonArray = new JSONArray(tagIds);
        addBodyParam("tags", jsonArray);
        addBodyParam("comment", comment);
        // A predefined icon is sent as icon and any other non-empty value as icon_url. A null or
        // empty icon sends neither field.
        if (icon != null && !icon.equals("") && isPredefinedIcon)
            addBodyParam("icon", icon);
        else if (icon != null && !icon.equals(""))
            addBodyParam("icon_url", icon);

        // uploaded is true only when content is present and the extension is neither empty nor
        // html, so extension must not be null here. The content goes under html for an html
        // extension and under document otherwise. Example: extension pdf with content gives
        // uploaded true and a document field.
        addBodyParam("uploaded", !(documentBase64 == null || extension.equals("") || extension.equals("html")));
        addBodyParam(!extension.equals("html") ? "document" : "html", documentBase64);
        this.cacheable = false;
    }
}
