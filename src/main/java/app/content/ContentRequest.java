/*
 * Builds service requests for notifications, external content, upload folders, documentation tags
 * and assessment info. Four of them use SessionManager's getStoredValue, either formatted into the
 * endpoint URL or, for assessment info, sent as the world_token body field. Only the documentation
 * tags request sets cacheable to true.
 */
package app.content;

import app.ui.SessionManager;
import service.ApiEndpoints;
import service.ServiceRequest;

public final class ContentRequest extends ServiceRequest {
    public ContentRequest(int offset, String searchText) {
        this.requestName = "NOTIFICATIONS_LIST";
        this.method = "GET";
        // The stored session value fills the placeholder in NOTIFICATIONS_URL through
        // String.format.
        this.url = String.format(ApiEndpoints.NOTIFICATIONS_URL, new Object[]{SessionManager.getInstance().getStoredValue()});
        this.cacheable = false;
        // Pages are a fixed 50 items, the step the list advances its offset by; offset picks the page start.
        addParam("limit", Integer.toString(50));
        // offset is sent as given; for example offset 100 asks for the third page of 50.
        addParam("offset", Integer.toString(offset));
        // A null searchText sends no searchText parameter; an empty string is still sent.
        if (searchText != null) {
            addParam("searchText", searchText);
        }
    }

    /**
     * Sends the given address as the url query parameter, not as the request URL.
     */
    public ContentRequest(String url) {
        this.requestName = "GET_CONTENT_EXTERNAL";
        this.method = "GET";
        this.url = ApiEndpoints.CONTENT_EXTERNAL_URL;
        addParam("url", url);
        this.cacheable = false;
    }

    /**
     * 2 builds the upload-folders request, 3 the documentation-tags request, and every other value
     * the assessment-info POST.
     */
    public ContentRequest(int type) {
        switch (type) {
            case 2:
                this.requestName = "GET_UPLOAD_FOLDERS";
                this.method = "GET";
                this.url = String.format(ApiEndpoints.UPLOAD_FOLDERS_URL, new Object[]{SessionManager.getInstance().getStoredValue()});
                return;
            case 3:
                this.requestName = "GET_DOCUMENTATION_TAGS";
                this.method = "GET";
                this.url = String.format(ApiEndpoints.DOCUMENTATION_TAGS_URL, new Object[]{SessionManager.getInstance().getStoredValue()});
                this.cacheable = true;
                return;
            default:
                this.requestName = "ASSESSMENT_INFO";
                this.method = "POST";
                addBodyParam("world_token", SessionManager.getInstance().getStoredValue());
                this.url = ApiEndpoints.ASSESSMENT_INFO_URL;
                this.cacheable = false;
                return;
        }
    }
}
