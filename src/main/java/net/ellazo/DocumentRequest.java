/*
 * Builds GET requests for document lists: either a user's profile list, chosen by a numeric list
 * type, or the documents of one folder. The first constructor pages by offset, with a fixed page
 * size of 50 and an optional search filter. The second pages by page number.
 */
package net.ellazo;

import app.ui.SessionManager;
import service.ApiEndpoints;
import service.ServiceRequest;

public final class DocumentRequest extends ServiceRequest {
    public DocumentRequest(int listType, long profileUserId, int offset, String searchText) {
        this.requestName = "USER_LIST_DOC";

        // List types 1 to 5 each pick a URL template filled with the profile user id, and type 5
        // also renames the request. Any other value leaves url as the base class set it.
        switch (listType) {
            case 1: this.url = String.format(ApiEndpoints.USER_LIST_TYPE_1_URL, profileUserId); break;
            case 2: this.url = String.format(ApiEndpoints.USER_LIST_TYPE_2_URL, profileUserId); break;
            case 3: this.url = String.format(ApiEndpoints.USER_LIST_TYPE_3_URL, profileUserId); break;
            case 4: this.url = String.format(ApiEndpoints.USER_LIST_TYPE_4_URL, profileUserId); break;
            case 5: this.requestName = "USER_LIST_LIKE_COMMENT";
                    this.url = String.format(ApiEndpoints.USER_LIST_LIKE_COMMENT_URL, profileUserId); break;
        }

        this.addParam("from", Integer.toString(offset));
        this.addParam("size", Integer.toString(50));

        // searchText must be non-null because equals is called on it; an empty string leaves out
        // the search_text parameter.
        if (!searchText.equals("")) {
            this.addParam("search_text", searchText);
        }

        this.method = "GET";
        this.cacheable = false;
    }

    public DocumentRequest(long folderId, int paginationCursor, boolean directLoad) {
        // directLoad changes only the request name; the URL and parameters are the same either
        // way.
        this.requestName = directLoad ? "GET_DOCUMENTATION_BY_FOLDER_REFRESH" : "GET_DOCUMENTATION_BY_FOLDER";
        this.method = "GET";
        this.url = String.format(ApiEndpoints.DOCUMENTS_BY_FOLDER_URL, SessionManager.getInstance().getStoredValue());

        // A folderId of 0 leaves out the folder_id parameter entirely.
        if (folderId != 0) {
            this.addParam("folder_id", Long.toString(folderId));
        }

        this.addParam("page", Integer.toString(paginationCursor));
        this.addParam("internal_links_redirected", "true");
    }
}
