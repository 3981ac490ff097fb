/*
 * Builds the whole request in the constructor. edit picks name, method and URL. The body sends the
 * link with extension "url" and uploaded false, so the server receives an address rather than a
 * file. The world token goes in the body every time and also in the URL for edits.
 */
package app.detail;

import java.util.ArrayList;

import org.json.JSONArray;

import app.model.LinkPreview;
import app.ui.SessionManager;
import service.ApiEndpoints;
import service.ServiceRequest;

/**
 * Uploads a link as a document: a new one (UPLOAD), or the edit of a draft (UPLOAD_DRAFT, the
 * draft's timestamp in the URL). The body follows the file upload's keys, with the link's URL in
 * place of the file.
 */
public final class DetailResult extends ServiceRequest {

    public DetailResult(boolean edit, long draftId, Long folderId, String name, String comment, LinkPreview link, String icon, ArrayList<String> tags, boolean isPredefinedIcon, boolean isPublished, String scheduledDate) {
        requestName = edit ? "UPLOAD_DRAFT" : "UPLOAD";
        method = edit ? "PUT" : "POST";
        // The format takes the world token and then draftId; for new uploads draftId is never
        // read.
        url = edit ? String.format(ApiEndpoints.UPLOAD_DRAFT_URL, SessionManager.getInstance().getStoredValue(), draftId) : ApiEndpoints.UPLOAD;
        cacheable = false;

        addBodyParam("is_published", isPublished);
        // An empty or null scheduled date leaves the key out of the body altogether.
        if (scheduledDate != null && !scheduledDate.equals(""))
            addBodyParam("scheduled_at", scheduledDate);
        addBodyParam("world_token", SessionManager.getInstance().getStoredValue());
        addBodyParam("folder_id", folderId);
        addBodyParam("extension", "url");
        addBodyParam("name", name);
        // Wrapped as a JSONArray so that the tags go out as a JSON list, not a single string.
        addBodyParam("tags", new JSONArray(tags));
        addBodyParam("comment", comment);
        // A non-empty icon goes as a predefined icon name or as a URL, as in the file upload.
        if (icon != null && !icon.equals("") && isPredefinedIcon)
            addBodyParam("icon", icon);
        else if (icon != null && !icon.equals(""))
            addBodyParam("icon_url", icon);
        addBodyParam("uploaded", false);
        // link must be non-null, because its URL is read unconditionally.
        addBodyParam("url", link.getUrl());
    }
}
