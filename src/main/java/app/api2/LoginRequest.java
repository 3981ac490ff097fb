/*
 * Builds three families of requests. The login POST carries an app-info header built from the
 * application's label and version name, plus two session parameters. The follow call is a POST to
 * follow or a DELETE to unfollow. The third constructor's util argument switches between a
 * categories-wiki POST and a question-info POST.
 */
package app.api2;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.ui.SessionManager;

import service.ApiEndpoints;

import service.ServiceRequest;

public final class LoginRequest extends ServiceRequest {
    public LoginRequest(Context context) {

        // The label is resolved through the package manager, so it reflects the installed app's
        // display name.
        String app_release = context.getApplicationInfo().loadLabel(
                context.getPackageManager()).toString();
        String package_name = WikiQuizApplication.getInstance().getPackageName();
        // This stays null when the package lookup throws, and the header then contains
        // release_number="null".
        String release_number = null;
        try {
            release_number = WikiQuizApplication.getInstance().getPackageManager().getPackageInfo(package_name, 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // A label L and version V produce: AppInfo origin_app="L", release_number="V".
        String appInfo = String.format("AppInfo origin_app=\"%s\", release_number=\"%s\"",app_release, release_number);
        headers.put("app-info", appInfo);
        requestName = "LOGIN";
        method = "POST";
        url = ApiEndpoints.LOGIN_URL;
        cacheable=false;
        // Both parameters take the same value from the session's stored value.
        addParam("world_token", SessionManager.getInstance().getStoredValue());
        addParam("access_token", SessionManager.getInstance().getStoredValue());
    }

    public LoginRequest(boolean isFollow, long id)
    {
        requestName="FOLLOW";
        // Follow and unfollow share one URL and differ only in the HTTP method.
        if(isFollow)
        {
            method = "POST";
        }
        else
            method="DELETE";
        url = String.format(ApiEndpoints.FOLLOW_URL, id);

    }

    public LoginRequest(String category,long section,int util)
    {
        // Only util 3 selects the question-info request; every other value builds the
        // categories-wiki request.
        if(util!=3){
            requestName="CATEGORIES_WIKI";
            method = "POST";
            // Long.MIN_VALUE means no section, which leaves the URL as the base plus the category.
            if(section!=Long.MIN_VALUE) {
                url = ApiEndpoints.CATEGORIES_WIKI_URL + category + "/" + section;
            }
            else{
                url = ApiEndpoints.CATEGORIES_WIKI_URL + category;
            }
            cacheable=false;
    }
        else {
            requestName="GET_QUESTION_INFO";
            method = "POST";
            url = ApiEndpoints.QUESTION_INFO_URL;
            cacheable=false;
            // In this branch the category argument carries the world token, section carries the
            // question id in the body, and the URL takes no suffix.
            addParam("world_token", category);
            addBodyParam("question_id", section);
        }
    }
}
