/*
 * Holds the service addresses as static constants, nearly all built by joining one API root from
 * ApiUrls to a fixed path, so a change of root moves them all together. Callers either format a
 * template or append to a prefix, and no constant changes after the class is initialized.
 */
package service;

/**
 * Service paths under the root that ApiUrls reads from the manifest. A "%s" is filled by
 * String.format; a path ending in "/" gets an id or token appended by the caller.
 */
public final class ApiEndpoints {

    /**
     * Computed once, when this class is first initialized, from the value ApiUrls holds at that
     * moment; every constant built on API depends on it, so ApiUrls must be ready before any
     * endpoint is read.
     */
    private static final String API = ApiUrls.apiV3Url + "/";

    /**
     * The socket address is the secondary root as it is, with no path added.
     */
    public static final String SOCKET_URL = ApiUrls.secondaryUrl;
    public static final String UPLOAD_URL = API + "documents/upload";
    /**
     * Unlike UPLOAD_URL, this one is built on the third root and spells out its own api/v3 path
     * instead of reusing API.
     */
    public static final String SECONDARY_UPLOAD_URL = ApiUrls.thirdUrl + "/api/v3/documents/upload";

    public static final String LOGIN_URL = API + "login";
    /**
     * A prefix: the caller's value goes right after the trailing slash, as in API +
     * login/increment/ + value.
     */
    public static final String INCREMENT_LOGIN_URL = API + "login/increment/";
    public static final String registryUrl = API + "registry";
    public static final String PROFILE_URL = API + "profile";
    public static final String THEME_URL = API + "themes/";
    public static final String TRANSLATIONS = API + "translations";
    public static final String ICONS_URL = API + "icons";
    public static final String UPDATE_USER_URL = API + "users/update";
    /**
     * One placeholder: String.format(FOLLOW_URL, 7) gives API + users/7/follow.
     */
    public static final String FOLLOW_URL = API + "users/%s/follow";
    /**
     * Two placeholders filled in argument order: the first lands after subsegments/, the second
     * after users/.
     */
    public static final String SUBSEGMENTS_INFO_URL = API + "subsegments/%s/users/%s";
    public static final String USER_DIRECTORY_CONFIGURATION_URL = API + "directory/%s/configuration";
    /**
     * The four numbered user lists differ only in their last segment: seen, liked, favourites and
     * completed, in that order.
     */
    public static final String USER_LIST_TYPE_1_URL = API + "users/%s/documents/seen";
    public static final String USER_LIST_TYPE_2_URL = API + "users/%s/documents/liked";
    public static final String USER_LIST_TYPE_3_URL = API + "users/%s/documents/favourites";
    public static final String USER_LIST_TYPE_4_URL = API + "users/%s/documents/completed";
    /**
     * Filled with a comment's id: for comment 502 it ends in users/502/comments/liked, the path
     * the comments test serves.
     */
    public static final String USER_LIST_LIKE_COMMENT_URL = API + "users/%s/comments/liked";
    public static final String FRIENDS_URL = API + "friends";
    /**
     * The comments test serves this path formatted with local, as friends/local/by_id.
     */
    public static final String GET_FRIENDS_BY_ID_URL = API + "friends/%s/by_id";
    public static final String SEND_GOOGLE_TOKEN_URL = API + "google/token";
    public static final String SNS_CREATE_ENDPOINT_URL = API + "sns/endpoint";
    public static final String SNS_UPDATE_URL = API + "sns/update";
    public static final String GLOBAL_BACKGROUND_URL = API + "backgrounds/global";
    public static final String COMPLETENESS_URL = API + "completeness";

    public static final String CATEGORIES_INFO_URL = API + "categories/info";
    /**
     * The prefixes in this group end in a slash; ACHIEVEMENTS_URL, for instance, gets the world
     * token appended by AchievementRequest.
     */
    public static final String CATEGORY_ITEM_URL = API + "categories/item/";
    public static final String CATEGORIES_WIKI_URL = API + "categories/wiki/";
    public static final String ACHIEVEMENTS_URL = API + "achievements/";
    public static final String LEVELS_URL = API + "levels/";
    public static final String LEVEL_UP_URL = API + "levels/up";
    public static final String STATISTICS = API + "statistics/";
    public static final String RANKING_GROUP = API + "ranking/group";
    public static final String RANKING_CATEGORY = API + "ranking/category";
    /**
     * Two placeholders, filled in order after ranking/documents/.
     */
    public static final String RANKING_DOCUMENT_GAME_URL = API + "ranking/documents/%s/%s";

    public static final String QUESTION_INFO_URL = API + "questions/info";
    public static final String SEND_QUESTION_URL = API + "questions/send";
    public static final String SEND_CORRECT_QUESTION_URL = API + "questions/correct";
    public static final String PENDING_QUESTIONS_URL = API + "questions/pending";

    public static final String NEW_INDIVIDUAL = API + "games/individual/new";
    public static final String SEND_INDIVIDUAL_GAME = API + "games/individual/send";
    public static final String NEW_DOCUMENTATION_GAME = API + "games/documentation/new";
    public static final String COMPLETE_OWN_GAME_URL = API + "games/%s/complete";
    public static final String COMPLETE_OWN_TEST = API + "tests/%s/complete";
    public static final String NEW_TEST = API + "tests/new";
    public static final String COMPLETE_OWN_POLL_URL = API + "polls/%s/complete";
    public static final String pollStatisticsUrl = API + "polls/%s/statistics/%s";
    public static final String CHALLENGES_URL = API + "challenges/";
    public static final String CHALLENGES_HISTORY = API + "challenges/history";
    public static final String NEW_CHALLENGE_URL = API + "challenges/new";
    public static final String CHALLENGE_INFO_URL = API + "challenges/info";
    public static final String CHALLENGE_RESUME = API + "challenges/resume";
    public static final String SEND_CHALLENGE_GAME = API + "challenges/send";

    public static final String PATH_ITEM_URL = API + "paths/%s/items/%s";
    /**
     * Two placeholders in a row after paths/, whereas PATH_ITEM_URL puts items/ between its two.
     */
    public static final String pathUrl = API + "paths/%s/%s";
    public static final String DOCUMENTS_BY_FOLDER_URL = API + "folders/%s/documents";
    public static final String UPLOAD_FOLDERS_URL = API + "folders/%s";
    public static final String DOCUMENTATION_TAGS_URL = API + "tags/%s";
    public static final String DELETE_DOCUMENT_URL = API + "documents/%s/%s";
    public static final String VISUALIZATION_INCREASE_URL = API + "documents/%s/visualization";
    /**
     * Formatted with a document id: 42 gives documents/42/comments, the path the comments test
     * serves.
     */
    public static final String COMMENTS = API + "documents/%s/comments";
    public static final String SEARCH_DOCUMENT_URL = API + "documents/%s/search";
    public static final String SEARCH_DOCUMENTS = API + "documents/search";
    public static final String SEARCH_SUGGESTIONS = API + "search/suggestions";
    public static final String LAST_SEARCHES_URL = API + "search/last";
    public static final String UPLOAD = API + "documents/create";
    /**
     * Two placeholders: the first goes after documents/, the second after draft/.
     */
    public static final String UPLOAD_DRAFT_URL = API + "documents/%s/draft/%s";
    public static final String UPLOAD_DOCUMENTATION_CHAT = API + "chat/documentation";
    public static final String CREATE_URL = API + "editor/create/";
    public static final String EDIT_URL = API + "editor/edit/";
    public static final String DELETE_LINK_URL = API + "links/delete";
    public static final String CONTENT_EXTERNAL_URL = API + "content/external";
    public static final String ASSESSMENT_INFO_URL = API + "assessments/info";

    public static final String UPLOAD_EXTERNAL_ASSET = API + "external_assets/upload";
    public static final String SEARCH_EXTERNAL_ASSETS_URL = API + "external_assets/search";
    public static final String EXTERNAL_PHOTOS_URL = API + "external_assets/photos";
    public static final String EXTERNAL_ASSET_TOPICS = API + "external_assets/topics";
    public static final String EXTERNAL_ASSET_TOPICS_PHOTOS = API + "external_assets/topics/photos";

    public static final String CHAT_ROOMS_URL = API + "chat/rooms/";
    /**
     * Both a template and a prefix: the value after rooms/ fills %s, and the formatted result
     * still ends in a slash, so another segment can be appended.
     */
    public static final String CHAT_MESSAGES_URL = API + "chat/rooms/%s/messages/";
    public static final String NOTIFICATIONS_URL = API + "notifications/%s";
    /**
     * Two placeholders: the first goes after notifications/, the second after viewed/.
     */
    public static final String MARK_VIEW_NOTIFICATION_URL = API + "notifications/%s/viewed/%s";

    public static final String LEGAL_INFO_URL = API + "legal/info/";
    public static final String HELP_URL = API + "help/";
    public static final String LEGAL_GDPR = API + "legal/gdpr";
    public static final String LEGAL_GDPR_REJECTION = API + "legal/gdpr/rejection";
    public static final String LEGAL_GDPR_USER_DATA_MODIFY = API + "legal/gdpr/%s/user_data";
    public static final String LEGAL_USER_DATA = API + "legal/user_data/";
    public static final String USER_DOCUMENT = API + "legal/documents/%s";

    /**
     * No instances: the class only holds the constants.
     */
    private ApiEndpoints() {
    }
}
