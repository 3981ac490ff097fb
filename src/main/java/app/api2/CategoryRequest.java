/*
 * Builds request descriptors for four calls, with the constructor's parameter types picking which
 * one. One fetches a path item by GET. One posts to the category item URL, with an optional
 * section. One posts to the achievements URL. One deletes a document. Each constructor fills the
 * inherited requestName, method and url, taking URLs from ApiEndpoints and, where needed, the
 * session's stored value.
 */
package app.api2;

import app.ui.SessionManager;

import service.ApiEndpoints;

import service.ServiceRequest;

public final class CategoryRequest extends ServiceRequest {
    public CategoryRequest(String path, boolean ver)
    {
        // The flag only picks the request name; both variants use the same URL.
        requestName=ver? "GET_PATH_ITEM_MONO" : "GET_PATH_ITEM";
        method = "GET";
        // The template receives the session's stored value first and the path second.
        url = String.format(ApiEndpoints.PATH_ITEM_URL, SessionManager.getInstance().getStoredValue(), path);
    }

    /**
     * An int second argument, such as a literal 5, resolves to the int constructor below, not this
     * one; pass a long to get a section.
     */
    public CategoryRequest(String token, long section)
    {
        requestName="CATEGORY_ITEM";
        method = "POST";
        // Long.MIN_VALUE stands for "no section". For example, token "t" with section 7 yields
        // CATEGORY_ITEM_URL + "t/7", while MIN_VALUE yields CATEGORY_ITEM_URL + "t".
        if(section!=Long.MIN_VALUE) {
            url = ApiEndpoints.CATEGORY_ITEM_URL + token + "/" + section;
        }
        else{
            url = ApiEndpoints.CATEGORY_ITEM_URL + token;
        }
        cacheable=false;
    }

    /**
     * Any kind other than 2 builds a category item request without section.
     */
    public CategoryRequest(String token,int i)
    {
        if(i!=2){
            requestName="CATEGORY_ITEM";
            method = "POST";
            url = ApiEndpoints.CATEGORY_ITEM_URL + token;
            cacheable=false;
            return;
        }
        requestName="GET_ACHIEVEMENTS";
        method = "POST";
        url = ApiEndpoints.ACHIEVEMENTS_URL + token;
        cacheable=false;
    }

    public CategoryRequest(long id)
    {
        requestName="DELETE_DOCUMENT";
        method = "DELETE";
        // The document id fills the template after the session's stored value.
        url = String.format(ApiEndpoints.DELETE_DOCUMENT_URL, SessionManager.getInstance().getStoredValue(), id );
        cacheable=false;
    }

}
