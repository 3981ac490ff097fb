/*
 * Holds four base URLs, copied once from the application object when the class is first used.
 * BaseTranslatedActivity.instance must be a WikiQuizApplication by then. apiV3Url is rootUrl plus
 * "/api/v3".
 */
package service;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import addquestion.BaseTranslatedActivity;

public final class ApiUrls {

    public final static String rootUrl;
    public final static String secondaryUrl;
    public final static String thirdUrl;
    public final static String apiV3Url;

    static {
        WikiQuizApplication application = (WikiQuizApplication) BaseTranslatedActivity.instance;
        rootUrl = application.webServicesUrl;
        secondaryUrl = application.webSocketUrl;
        thirdUrl = application.webServicesUrlFallback;
        apiV3Url = rootUrl + "/api/" + "v3";
    }

}
