/*
 * Copies backend JSON into model records and plain objects, and applies a preferred app language.
 * Most readers take a model that already exists plus a JSONObject, and write each key into the
 * model's fieldValues map under a column. When a key is missing they fall back to the org.json
 * opt* defaults. List readers loop over a JSONArray and call a single-item reader for each
 * element; an element that throws JSONException is printed and skipped. readWorld is the hub: it
 * fills a UserSession and, for most nested arrays and objects, calls deleteAll on a matching
 * shared holder, then builds, saves and links child records. readQuestion and readPlayedGame link
 * a category through a cached relation list or a Cursor query, and setLanguage stores the language
 * on the application object and resets the translations version when the language changes.
 */
package app.ui;

import android.content.SharedPreferences;
import android.database.Cursor;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;

import app.model.AnswerTable;
import app.model.GameDatabase;
import app.model.CategoryTableHolder;
import app.model.ColoredSection;
import app.model.ColumnSchema;
import app.model.ContentItem;
import app.model.CountedEntry;
import app.model.CurrentColorRecord;
import app.model.DefaultTable;
import app.model.MainApp;
import app.model.DocumentQuestionCategory;
import app.model.PlaceholderTable;
import app.model.EmptyRecord;
import app.model.FolderSummary;
import app.model.GameSettingsRecord;
import app.model.HashtagItem;
import app.model.HomeScreen;
import app.model.IntPairEntity;
import app.model.ItemTable;
import app.model.JsonHelper;
import app.model.OptionTable;
import app.model.OpponentProfileRecord;
import app.model.ProfileFieldRecord;
import app.model.QuestionOption;
import app.model.QuestionOrderComparator;
import app.model.QuestionRecord;
import app.model.QuestionSet;
import app.model.QuizTable;
import app.model.ScoreTypes;
import app.model.ScreenFactory;
import app.model.SessionHolder;
import app.model.SettingsRecord;
import app.model.SharedContext;
import app.model.SortableRecord;
import app.model.ThemeUserTable;
import app.model.User;
import app.model.UserPrivacySettings;
import app.model.ThemeSessionHolder;
import app.model.UserSession;
import app.sync.Column;
import app.sync.ResolvableId;
import app.util.AppLogger;
import app.util.AppUtils;
import app.util2.StringUtils;
import preferences.BaseApplication;
import challenge.ChallengeData;
import locale.Language;
import language.LanguageList;
import preferences.AppPreferences;
import push.notification.PushMessage;
import storage.SettingsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static parsers that fill model classes from the JSON returned by the
 * backend. Most methods read one model's JSON shape and copy fields from
 * a JSONObject into an already-instantiated model.
 *
 * <p>This class also holds {@link #setLanguage}, which applies the preferred
 * app language.</p>
 */
public final class GameJsonParser {

    /** Apply {@code json} to {@code achievement}. */
    public static void readAchievement(EmptyRecord achievement, JSONObject json) {

        // Every key is read with an opt method, so a missing key never throws. It stores "" for
        // the three strings and false for user_achievement, each under the matching column of
        // achievement.table4.
        String name = json.optString("name");
        achievement.fieldValues.put(achievement.table4.nameColumn, name);

        String icon = json.optString("icon");
        achievement.fieldValues.put(achievement.table4.iconColumn, icon);

        String text = json.optString("text");
        achievement.fieldValues.put(achievement.table4.textColumn, text);

        Boolean userAchievement = json.optBoolean("user_achievement");
        achievement.fieldValues.put(achievement.table4.userAchievementColumn, userAchievement);
    }

    /** Returns the string for {@code key}, or "" when the value is the literal text "null". */
    public static String optNonNullString(JSONObject json, String key) {
        // optString already gives "" for a missing key. This branch adds a JSON null, which
        // Android's optString turns into the text "null", and the same text in any letter case, so
        // "NULL" or "Null" also comes back as "".
        String s = json.optString(key);
        if ((!StringUtils.isNull(s)) && s.equalsIgnoreCase("null")) {
            s = "";
        }
        return s;
    }

    public static void readWorld(UserSession session, final JSONObject json) {
        // This runs before anything else because each child row built further down takes its world
        // id from session.getDocumentId(). That covers avatars, difficulties, share times, bets,
        // tabs and the privacy settings.
        session.setDocumentId(Long.MAX_VALUE);
        // KEY_WORLD_ID in the preferences is touched only when the JSON has an "id" key; with no
        // key the stored value is left as it was. commit() writes synchronously, so the id is on
        // disk before parsing goes on.
        if (json.has("id")) {
            json.optLong("id");
            AppPreferences instance = SettingsStore.getInstance();
            Integer id = json.optInt("id");
            if (id == null) {
                instance.remove("KEY_WORLD_ID");
            }
            else {
                SharedPreferences.Editor edit = instance.preferences.edit();
                edit.putInt("KEY_WORLD_ID", id);
                edit.commit();
            }
        }

        // Plain string keys read with optString store "" when absent, so these columns are never
        // left unset by this method.
        String token = json.optString("token");
        session.fieldValues.put(session.table13.worldTokenColumn, token);

        String name = json.optString("name");
        session.fieldValues.put(session.table13.nameColumn, name);

        String sub_title = json.optString("sub_title");
        session.fieldValues.put(session.table13.subTitleColumn, sub_title);

        // optInt without a default gives 0 when num_game_questions is missing or not a number.
        Integer num_game_questions = json.optInt("num_game_questions");
        session.fieldValues.put(session.table13.numGameQuestionsColumn, num_game_questions);

        // These chained calls pass each value along to be stored. Each JsonHelper.readInteger call
        // receives the value read just before it together with that value's own column, plus the
        // next key to read, and its result feeds the following call. So world_feedback_delay (1000
        // when absent) goes with worldFeedbackDelayColumn, min_correct_answers with
        // minCorrectAnswersColumn, and so on, until multimedia_image_show_time is stored by the
        // plain put below. Inserting a key means threading it into this chain in the right place.
        Integer world_feedback_delay = json.optInt("world_feedback_delay", 1000);
        Integer min_correct_answers = JsonHelper.readInteger(session.fieldValues, session.table13.worldFeedbackDelayColumn, world_feedback_delay, json, "min_correct_answers");
        Integer question_response_max_time = JsonHelper.readInteger(session.fieldValues, session.table13.minCorrectAnswersColumn, min_correct_answers, json, "question_response_max_time");
        Integer question_extra_time = JsonHelper.readInteger(session.fieldValues, session.table13.questionResponseMaxTimeColumn, question_response_max_time, json, "question_extra_time");
        Integer multimedia_image_show_time = JsonHelper.readInteger(session.fieldValues, session.table13.questionExtraTimeColumn, question_extra_time, json, "multimedia_image_show_time");
        session.fieldValues.put(session.table13.multimediaImageShowTimeColumn, multimedia_image_show_time);

        // Flags read with an explicit default keep that default when the key is absent. Flags read
        // without one, such as show_hot_spots below, fall back to false.
        Boolean question_show_answer = json.optBoolean("question_show_answer", false);
        session.fieldValues.put(session.table13.questionShowAnswerColumn, question_show_answer);

        Boolean show_hot_spots = json.optBoolean("show_hot_spots");
        session.fieldValues.put(session.table13.showHotSpotsColumn, show_hot_spots);

        Integer question_points = json.optInt("question_points");
        session.fieldValues.put(session.table13.questionPointsColumn, question_points);

        String legal_info = json.optString("legal_info");
        session.fieldValues.put(session.table13.legalInfoColumn, legal_info);

        // The added and review point values default to 0 explicitly, the same value optInt would
        // give without a default.
        Integer question_added_points = json.optInt("question_added_points", 0);
        session.fieldValues.put(session.table13.questionAddedPointsColumn, question_added_points);

        Integer question_review_points = json.optInt("question_review_points", 0);
        session.fieldValues.put(session.table13.questionReviewPointsColumn, question_review_points);

        // The value of can_send_new_question is stored under canAddNewQuestionColumn and
        // can_review_question under canRightQuestionColumn. Key names and column names differ
        // here, so search by key when tracing where a flag lands.
        Boolean can_send_new_question = json.optBoolean("can_send_new_question", false);
        session.fieldValues.put(session.table13.canAddNewQuestionColumn, can_send_new_question);

        Boolean can_review_question = json.optBoolean("can_review_question", false);
        session.fieldValues.put(session.table13.canRightQuestionColumn, can_review_question);

        // The same value-and-column chain as above: question_max_characters goes with
        // questionMaxCharactersColumn, and the value read for answer_max_characters is stored by
        // the put that follows.
        Integer question_max_characters = json.optInt("question_max_characters");
        Integer answer_max_characters = JsonHelper.readInteger(session.fieldValues, session.table13.questionMaxCharactersColumn, question_max_characters, json, "answer_max_characters");
        session.fieldValues.put(session.table13.answerMaxCharactersColumn, answer_max_characters);

        Boolean can_play = json.optBoolean("can_play", false);
        session.fieldValues.put(session.table13.canPlayColumn, can_play);

        String message_cant_play = json.optString("message_cant_play");
        session.fieldValues.put(session.table13.messageCantPlayColumn, message_cant_play);

        Boolean is_public = json.optBoolean("is_public", false);
        session.fieldValues.put(session.table13.isPublicColumn, is_public);

        Boolean shows_help = json.optBoolean("shows_help");
        session.fieldValues.put(session.table13.showsHelpColumn, shows_help);

        Boolean can_select_category = json.optBoolean("can_select_category");
        session.fieldValues.put(session.table13.canSelectCategoryColumn, can_select_category);

        Boolean shows_links = json.optBoolean("shows_links");
        session.fieldValues.put(session.table13.showsLinksColumn, shows_links);

        Boolean is_show_level_list = json.optBoolean("is_show_level_list");
        session.fieldValues.put(session.table13.isShowLevelListColumn, is_show_level_list);

        // can_search_friends and show_achievements default to true, unlike most flags here, so a
        // world JSON that omits them stores true.
        Boolean can_search_friends = json.optBoolean("can_search_friends", true);
        session.fieldValues.put(session.table13.canSearchFriendsColumn, can_search_friends);

        Boolean show_achievements = json.optBoolean("show_achievements", true);
        session.fieldValues.put(session.table13.showAchievementsColumn, show_achievements);

        Boolean shows_ads = json.optBoolean("shows_ads");
        session.fieldValues.put(session.table13.showsAdsColumn, shows_ads);

        String analytics_code = json.optString("analytics_code");
        session.fieldValues.put(session.table13.analyticsCodeColumn, analytics_code);

        String parse_application_id = json.optString("parse_application_id");
        session.fieldValues.put(session.table13.parseAppIdColumn, parse_application_id);

        String parse_url = json.optString("parse_url");
        session.fieldValues.put(session.table13.parseServerUrlColumn, parse_url);

        String parse_client_key = json.optString("parse_client_key");
        session.fieldValues.put(session.table13.parseClientKeyColumn, parse_client_key);

        // The backend sends seconds and Date wants milliseconds, hence the factor 1000. For
        // example 90 becomes 90000 ms. When the key is missing, the current time in whole seconds
        // is used, so the stored date is the parse moment truncated to the second.
        Date date_game_expired = new Date(json.optLong("date_game_expired", System.currentTimeMillis() / 1000) * 1000L);
        session.fieldValues.put(session.table13.dateGameExpiredColumn, date_game_expired);

        String message_game_expired = json.optString("message_game_expired");
        session.fieldValues.put(session.table13.messageGameExpiredColumn, message_game_expired);

        // Converted the same way as the expiry date: seconds times 1000, with now as the default
        // when date_game_end is missing.
        Date date_game_end = new Date(json.optLong("date_game_end", System.currentTimeMillis() / 1000) * 1000L);
        session.fieldValues.put(session.table13.dateGameEndColumn, date_game_end);

        String message_game_end = json.optString("message_game_end");
        session.fieldValues.put(session.table13.messageGameEndColumn, message_game_end);

        String message_time = json.optString("message_time");
        session.fieldValues.put(session.table13.messageTimeColumn, message_time);

        Boolean world_allow_challenges = json.optBoolean("world_allow_challenges", true);
        session.fieldValues.put(session.table13.worldAllowChallengesColumn, world_allow_challenges);

        // start_time and end_time go through optNonNullString, so a JSON null or the text "null"
        // is stored as "" rather than as "null".
        String start_time = optNonNullString(json, "start_time");
        session.fieldValues.put(session.table13.startTimeColumn, start_time);

        String end_time = optNonNullString(json, "end_time");
        session.fieldValues.put(session.table13.endTimeColumn, end_time);

        // num_categories defaults to 0 and world_user_icon_mode to 1 when the keys are absent.
        Integer num_categories = json.optInt("num_categories", 0);
        session.fieldValues.put(session.table13.numCategoriesColumn, num_categories);

        Integer world_user_icon_mode = json.optInt("world_user_icon_mode", 1);
        session.fieldValues.put(session.table13.worldUserIconModeColumn, world_user_icon_mode);

        String offline_download_text = json.optString("offline_download_text");
        session.fieldValues.put(session.table13.offlineDownloadTextColumn, offline_download_text);

        String offline_download_question = json.optString("offline_download_question");
        session.fieldValues.put(session.table13.offlineDownloadQuestionColumn, offline_download_question);

        String offline_update_text = json.optString("offline_update_text");
        session.fieldValues.put(session.table13.offlineUpdateTextColumn, offline_update_text);

        String offline_update_question = json.optString("offline_update_question");
        session.fieldValues.put(session.table13.offlineUpdateQuestionColumn, offline_update_question);

        String offline_delete_text = json.optString("offline_delete_text");
        session.fieldValues.put(session.table13.offlineDeleteTextColumn, offline_delete_text);

        String offline_delete_question = json.optString("offline_delete_question");
        session.fieldValues.put(session.table13.offlineDeleteQuestionColumn, offline_delete_question);

        String offline_header_downloading = json.optString("offline_header_downloading");
        session.fieldValues.put(session.table13.offlineHeaderDownloadingColumn, offline_header_downloading);

        String offline_header_updating = json.optString("offline_header_updating");
        session.fieldValues.put(session.table13.offlineHeaderUpdatingColumn, offline_header_updating);

        String offline_header_deleting = json.optString("offline_header_deleting");
        session.fieldValues.put(session.table13.offlineHeaderDeletingColumn, offline_header_deleting);

        Integer documentation_upload_points = json.optInt("documentation_upload_points");
        session.fieldValues.put(session.table13.documentationUploadPointsColumn, documentation_upload_points);

        // Most documentation permissions default to true, so an absent key grants them.
        // chat_support_enabled, can_share_documents and chat_share_documents are the exceptions
        // and default to false.
        Boolean points_documentation = json.optBoolean("points_documentation", true);
        session.fieldValues.put(session.table13.pointsDocumentationColumn, points_documentation);

        Boolean can_favourite_documentation = json.optBoolean("can_favourite_documentation", true);
        session.fieldValues.put(session.table13.canFavouriteDocumentationColumn, can_favourite_documentation);

        Boolean can_download_documentation = json.optBoolean("can_download_documentation", true);
        session.fieldValues.put(session.table13.canDownloadDocumentationColumn, can_download_documentation);

        Boolean can_rate_documentation = json.optBoolean("can_rate_documentation", true);
        session.fieldValues.put(session.table13.canRateDocumentationColumn, can_rate_documentation);

        Boolean can_comment_documentation = json.optBoolean("can_comment_documentation", true);
        session.fieldValues.put(session.table13.canCommentDocumentationColumn, can_comment_documentation);

        Boolean can_like_documents = json.optBoolean("can_like_documents", true);
        session.fieldValues.put(session.table13.canLikeDocumentsColumn, can_like_documents);

        Boolean chat_support_enabled = json.optBoolean("chat_support_enabled", false);
        session.fieldValues.put(session.table13.chatSupportEnabledColumn, chat_support_enabled);

        Boolean can_share_documents = json.optBoolean("can_share_documents", false);
        session.fieldValues.put(session.table13.canShareDocumentsColumn, can_share_documents);

        Boolean can_upload_documents = json.optBoolean("can_upload_documents", true);
        session.fieldValues.put(session.table13.canUploadDocumentsColumn, can_upload_documents);

        Boolean chat_share_documents = json.optBoolean("chat_share_documents", false);
        session.fieldValues.put(session.table13.chatShareDocumentsColumn, chat_share_documents);

        // optLong without a default gives 0 when documentation_question_time is absent.
        Long documentation_question_time = json.optLong("documentation_question_time");
        session.fieldValues.put(session.table13.documentationQuestionTimeColumn, documentation_question_time);

        Boolean documentation_game_mode = json.optBoolean("documentation_game_mode", false);
        session.fieldValues.put(session.table13.documentationGameModeColumn, documentation_game_mode);

        String support_email = json.optString("support_email");
        session.fieldValues.put(session.table13.supportEmailColumn, support_email);

        Boolean play_in_groups = json.optBoolean("play_in_groups", false);
        session.fieldValues.put(session.table13.playInGroupsColumn, play_in_groups);

        // inspect_other_groups is stored under showOtherGroupUsersInRankingColumn. The key and the
        // column name differ.
        Boolean inspect_other_groups = json.optBoolean("inspect_other_groups", false);
        session.fieldValues.put(session.table13.showOtherGroupUsersInRankingColumn, inspect_other_groups);

        // The JSON key is ranking_group_id. It defaults to -1 rather than 0, so an absent key is
        // stored as -1 and can be told apart from an id of 0.
        Long group_ranking_category_id = json.optLong("ranking_group_id", -1L);
        session.fieldValues.put(session.table13.rankingGroupIdColumn, group_ranking_category_id);

        Boolean level_completion = json.optBoolean("level_completion");
        session.fieldValues.put(session.table13.levelCompletionColumn, level_completion);

        Integer world_complete_percentage = json.optInt("world_complete_percentage");
        session.fieldValues.put(session.table13.worldCompletePercentageColumn, world_complete_percentage);

        Boolean can_change_documentation_view_mode = json.optBoolean("can_change_documentation_view_mode", true);
        session.fieldValues.put(session.table13.canChangeDocumentationViewModeColumn, can_change_documentation_view_mode);

        Boolean advanced_documentation_view_mode = json.optBoolean("advanced_documentation_view_mode", false);
        session.fieldValues.put(session.table13.advancedDocumentationViewModeColumn, advanced_documentation_view_mode);

        // Both version numbers default to -1 when absent.
        Long translation_version = json.optLong("translation_version", -1L);
        session.fieldValues.put(session.table13.translationVersionColumn, translation_version);

        Long icons_version = json.optLong("icons_version", -1L);
        session.fieldValues.put(session.table13.customIconsVersionColumn, icons_version);

        Boolean documentation_autoplay = json.optBoolean("documentation_autoplay", false);
        session.fieldValues.put(session.table13.documentationAutoplayColumn, documentation_autoplay);

        // All the filter visibility flags below default to false, so each filter is stored as
        // hidden unless the world JSON sets it.
        Boolean show_play_filter = json.optBoolean("show_play_filter", false);
        session.fieldValues.put(session.table13.showPlayFilterColumn, show_play_filter);

        Boolean show_question_filter = json.optBoolean("show_question_filter", false);
        session.fieldValues.put(session.table13.showQuestionFilterColumn, show_question_filter);

        Boolean show_favourite_filter = json.optBoolean("show_favourite_filter", false);
        session.fieldValues.put(session.table13.showFavouriteFilterColumn, show_favourite_filter);

        Boolean show_new_filter = json.optBoolean("show_new_filter", false);
        session.fieldValues.put(session.table13.showNewFilterColumn, show_new_filter);

        Boolean show_order_filter = json.optBoolean("show_order_filter", false);
        session.fieldValues.put(session.table13.showOrderFilterColumn, show_order_filter);

        Boolean show_completed_filter = json.optBoolean("show_completed_filter", false);
        session.fieldValues.put(session.table13.showCompletedFilterColumn, show_completed_filter);

        Boolean show_download_filter = json.optBoolean("show_download_filter", false);
        session.fieldValues.put(session.table13.showDownloadFilterColumn, show_download_filter);

        Boolean show_link_filter = json.optBoolean("show_link_filter", false);
        session.fieldValues.put(session.table13.showLinkFilterColumn, show_link_filter);

        Boolean show_user_ranking = json.optBoolean("show_user_ranking", false);
        session.fieldValues.put(session.table13.showUserRankingColumn, show_user_ranking);

        // The level-visibility flag lives inside a nested object. When
        // user_directory_configuration is missing, the && short-circuits and false is stored
        // without reading anything.
        JSONObject user_directory_configuration = json.optJSONObject("user_directory_configuration");
        Boolean is_level_visible = (user_directory_configuration != null) && user_directory_configuration.optBoolean("is_level_visible", false);
        session.fieldValues.put(session.table13.showUserLevelColumn, is_level_visible);

        String world_mode = json.optString("world_mode");
        session.fieldValues.put(session.table13.worldModeColumn, world_mode);

        Integer estimated_game_duration = json.optInt("estimated_game_duration");
        session.fieldValues.put(session.table13.estimatedGameDurationColumn, estimated_game_duration);

        Boolean user_can_edit_profile = json.optBoolean("user_can_edit_profile", true);
        session.fieldValues.put(session.table13.userCanEditProfileColumn, user_can_edit_profile);

        Boolean shows_completion = json.optBoolean("shows_completion", true);
        session.fieldValues.put(session.table13.showsCompletionColumn, shows_completion);

        // When world_avatars is present, even as an empty array, GameDatabase.instance.deleteAll()
        // runs before any element is read, so the stored avatars are replaced wholesale. When the
        // key is absent nothing is cleared and the earlier rows remain.
        JSONArray world_avatars = json.optJSONArray("world_avatars");
        if (world_avatars != null) {
            GameDatabase.instance.deleteAll();

            for (int i = 0; i < world_avatars.length(); i++) {
                try {
                    // readAvatar uses getLong, getString and getInt, so an avatar missing id, icon
                    // or sort throws here. It is printed and skipped, and the avatars after it are
                    // still read.
                    JSONObject jsonObject = world_avatars.getJSONObject(i);
                    SortableRecord worldAvatar = new SortableRecord();
                    readAvatar(worldAvatar,jsonObject);
                    Long id = session.getDocumentId();
                    // The world id column holds a ResolvableId that pairs the session's document
                    // id with SessionHolder.rootInstance. A null document id stores null instead
                    // of a ResolvableId.
                    worldAvatar.fieldValues.put(worldAvatar.columns.worldIdColumn, id == null ? null : new ResolvableId(id, SessionHolder.rootInstance));

                    // The avatar relation is cleared and the record marked persisted before
                    // save(). Each child row that readWorld and readTabs build follows this same
                    // three-step order.
                    worldAvatar.setRelation(worldAvatar.columns.avatarRelation, null);
                    worldAvatar.markPersisted();
                    worldAvatar.save();

                    // Besides being saved, each avatar is attached to the session in memory
                    // through addAvatar, one call per element that parsed.
                    session.addAvatar(worldAvatar);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        JSONArray documentationDifficulties = json.optJSONArray("documentation_difficulties");
        if (documentationDifficulties != null) {

            // As with avatars, the stored difficulties are cleared through
            // MainApp.instance.deleteAll() whenever the key is present, before any element is
            // parsed.
            MainApp.instance.deleteAll();

            for (int i = 0; i < documentationDifficulties.length(); i++) {
                try {
                    JSONObject jsonObject = documentationDifficulties.getJSONObject(i);
                    PlaceholderTable documentationDifficulty = new PlaceholderTable();
                    // readDifficulty reads id, level, completion_time and points with get methods,
                    // so an element missing any of them throws and is skipped.
                    readDifficulty(documentationDifficulty,jsonObject);
                    Long id = session.getDocumentId();
                    documentationDifficulty.fieldValues.put(documentationDifficulty.data.worldIdColumn, id == null ? null : new ResolvableId(id, SessionHolder.rootInstance));

                    documentationDifficulty.setRelation(documentationDifficulty.data.difficultyIndex, null);
                    documentationDifficulty.markPersisted();
                    documentationDifficulty.save();

                    // The session's difficulties list is fetched lazily. On first use it is null,
                    // so a new list is created and registered with setRelation, and later elements
                    // are appended to that same list. When the session is transactional,
                    // setRelationValue is also called with the whole list after each add, under
                    // the key "difficulties".
                    ArrayList relationList = session.getRelationList(session.table13.difficultiesTable);
                    if (relationList == null) {
                        relationList = new ArrayList();
                        session.setRelation(session.table13.difficultiesTable, relationList);
                    }
                    relationList.add(documentationDifficulty);
                    if (session.transactional) {
                        session.setRelationValue("difficulties", relationList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        JSONArray shareTimes = json.optJSONArray("share_times");
        if (shareTimes != null) {
            // Share times are cleared through SharedContext.instance.deleteAll() whenever the
            // array is present, even if it turns out empty.
            SharedContext.instance.deleteAll();

            for (int i = 0; i < shareTimes.length(); i++) {

                try {
                    JSONObject jsonObject = shareTimes.getJSONObject(i);
                    DocumentQuestionCategory shareTime = new DocumentQuestionCategory();
                    // readShareTime uses only opt methods, so a share time with missing fields is
                    // still stored with 0 or "". Only an element that is not an object makes
                    // getJSONObject throw and get skipped.
                    readShareTime(shareTime,jsonObject);
                    Long id = session.getDocumentId();
                    shareTime.fieldValues.put(shareTime.keys.worldIdColumn, id == null ? null : new ResolvableId(id, SessionHolder.rootInstance));

                    shareTime.setRelation(shareTime.keys.shareTimeJoin, null);
                    shareTime.markPersisted();
                    shareTime.save();

                    // Same lazy list as for difficulties, here under shareTimesTable and the
                    // transactional key "share_times".
                    ArrayList relationList = session.getRelationList(session.table13.shareTimesTable);
                    if (relationList == null) {
                        relationList = new ArrayList();
                        session.setRelation(session.table13.shareTimesTable, relationList);
                    }
                    relationList.add(shareTime);
                    if (session.transactional) {
                        session.setRelationValue("share_times", relationList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // user_can_set_difficulty defaults to true when absent.
        Boolean user_can_set_difficulty = json.optBoolean("user_can_set_difficulty", true);
        session.fieldValues.put(session.table13.userCanSetDifficultyColumn, user_can_set_difficulty);

        JSONArray bets = json.optJSONArray("game_bets");
        if (bets != null) {

            for (int i = 0; i < bets.length(); i++) {

                try {
                    // Each bet element is a wrapper of the form {"game_bet": {...}}. An element
                    // without that inner object throws on getJSONObject and is skipped.
                    JSONObject jsonObject = bets.getJSONObject(i).getJSONObject("game_bet");
                    GameSettingsRecord bet = new GameSettingsRecord();
                    // readBet takes both the bet's id and its sort order from the same "order"
                    // key, and reads points and stars with get methods, so any of them missing
                    // skips the bet.
                    readBet(bet,jsonObject);
                    Long id = session.getDocumentId();
                    bet.fieldValues.put(bet.data.worldIdColumn, id == null ? null : new ResolvableId(id, SessionHolder.rootInstance));

                    bet.setRelation(bet.data.worldIdIndex, null);
                    bet.markPersisted();
                    bet.save();

                    // The bets go into the session's betsTable list, created on first use, and the
                    // whole list is pushed through setRelationValue under "bets" when the session
                    // is transactional.
                    ArrayList relationList = session.getRelationList(session.table13.betsTable);
                    if (relationList == null) {
                        relationList = new ArrayList();
                        session.setRelation(session.table13.betsTable, relationList);
                    }
                    relationList.add(bet);
                    if (session.transactional) {
                        session.setRelationValue("bets", relationList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Tabs are handled by readTabs, which clears the stored tabs first. That clearing happens
        // only when world_tabs is present.
        JSONArray tabs = json.optJSONArray("world_tabs");
        if (tabs != null) {
            readTabs(session,tabs);
        }

        JSONObject profile_customization = json.optJSONObject("profile_customization");
        if (profile_customization != null) {
            // OptionTable.optionTable.deleteAll() runs before the customization record is built.
            // If the OpponentProfileRecord constructor throws, the exception is printed and the
            // session gets no profileCustomization entry from this call.
            OptionTable.optionTable.deleteAll();

            try {
                OpponentProfileRecord profileCustomization = new OpponentProfileRecord(profile_customization, session);
                ArrayList relationList = session.getRelationList(session.table13.profileCustomizationTable);
                if (relationList == null) {
                    relationList = new ArrayList();
                    session.setRelation(session.table13.profileCustomizationTable, relationList);
                }

                // The single customization record is appended to profileCustomizationTable's list,
                // so repeated calls on the same session add one more entry each time.
                relationList.add(profileCustomization);
                if (session.transactional) {
                    session.setRelationValue("profile_customization", relationList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject user_privacy_configuration = json.optJSONObject("user_privacy_configuration");
        if (user_privacy_configuration != null) {
            // readPrivacyConfiguration clears the stored privacy settings and appends a new one to
            // the session. Without the key nothing is cleared.
            readPrivacyConfiguration(session,user_privacy_configuration);
        }

        Boolean privacy_policy_enabled = json.optBoolean("privacy_policy_enabled", false);
        session.fieldValues.put(session.table13.privacyPolicyEnabledColumn, privacy_policy_enabled);

        // Both policy version numbers default to -1 when absent, so an absent version is stored as
        // -1 rather than 0.
        Integer last_version_privacy_policy = json.optInt("last_version_privacy_policy", -1);
        session.fieldValues.put(session.table13.lastVersionPrivacyPolicyColumn, last_version_privacy_policy);

        String privacy_policy_checkbox = json.optString("privacy_policy_checkbox");
        session.fieldValues.put(session.table13.privacyPolicyCheckboxColumn, privacy_policy_checkbox);

        String world_brand_privacy = json.optString("world_brand_privacy");
        session.fieldValues.put(session.table13.worldBrandPrivacyColumn, world_brand_privacy);

        String privacy_policy_title = json.optString("privacy_policy_title");
        session.fieldValues.put(session.table13.privacyPolicyTitleColumn, privacy_policy_title);

        Boolean use_policy_enabled = json.optBoolean("use_policy_enabled", false);
        session.fieldValues.put(session.table13.usePolicyEnabledColumn, use_policy_enabled);

        Integer last_version_use_policy = json.optInt("last_version_use_policy", -1);
        session.fieldValues.put(session.table13.lastVersionUsePolicyColumn, last_version_use_policy);

        String use_policy_checkbox = json.optString("use_policy_checkbox");
        session.fieldValues.put(session.table13.usePolicyCheckboxColumn, use_policy_checkbox);

        String use_policy_text = json.optString("use_policy_text");
        session.fieldValues.put(session.table13.usePolicyTextColumn, use_policy_text);

        String use_policy_title = json.optString("use_policy_title");
        session.fieldValues.put(session.table13.usePolicyTitleColumn, use_policy_title);

        String splash_bg_image = json.optString("splash_bg_image");
        session.fieldValues.put(session.table13.splashBgImageColumn, splash_bg_image);

        String splash_fg_image = json.optString("splash_fg_image");
        session.fieldValues.put(session.table13.splashFgImageColumn, splash_fg_image);

        Boolean monitor_documentation = json.optBoolean("monitor_documentation", false);
        session.fieldValues.put(session.table13.monitorDocumentationColumn, monitor_documentation);

        Boolean auto_register_validation = json.optBoolean("auto_register_validation", false);
        session.fieldValues.put(session.table13.autoRegisterValidationColumn, auto_register_validation);

        JSONObject world_register_customization_form = json.optJSONObject("world_register_customization_form");
        // cc_btn is stored in hasCreateAccountColumn only when the registration form object
        // exists; without the form that column is left untouched by this call.
        if (world_register_customization_form != null) {

            Boolean cc_btn = world_register_customization_form.optBoolean("cc_btn", false);
            session.fieldValues.put(session.table13.hasCreateAccountColumn, cc_btn);

            world_register_customization_form.optString("personal_data_text");
            world_register_customization_form.optString("profesional_data_text");
            JSONObject fields = world_register_customization_form.optJSONObject("fields");

            if (fields != null) {

                // The loop runs fields.length() times and takes the next key on each pass, so
                // every key of fields is visited once, in the order JSONObject's iterator yields
                // them. A key whose value is not an object is printed and skipped. session.items
                // is replaced by the new list, possibly empty, but only when fields exists.
                Iterator<String> keys = fields.keys();
                ArrayList<ProfileFieldRecord> customFields = new ArrayList<>();
                for (int i = 0; i < fields.length(); i++) {
                    String nextKey = keys.next();
                    try {
                        ProfileFieldRecord customField = new ProfileFieldRecord(fields.getJSONObject(nextKey));
                        customFields.add(customField);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                session.items = customFields;
            }

        }

        JSONArray checkboxes = json.optJSONArray("checkboxes");
        if (checkboxes != null) {
            // Built like the registration fields above, but from an array, so the list keeps the
            // JSON order.
            ArrayList<QuestionOption> customSections = new ArrayList<>();
            for (int i = 0; i < checkboxes.length(); i++) {
                try {
                    QuestionOption section = new QuestionOption(checkboxes.getJSONObject(i));
                    customSections.add(section);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Replaces session.itemsOfType, the checkbox list. An element that fails to parse is
            // skipped and leaves no gap.
            session.itemsOfType = customSections;
        }
    }

    public static void readTabs(UserSession session, JSONArray tabsArray) {

        // HomeScreen.homeInstance.deleteAll() runs before the loop, so an empty tabs array still
        // clears the stored tabs.
        HomeScreen.homeInstance.deleteAll();

        // The first tab with id 6 keeps it; later ones get 60 + counter.
        int profileCounter = 0;
        for (int i2 = 0; i2 < tabsArray.length(); i2++) {
            try {
                JSONObject jsonObject = tabsArray.getJSONObject(i2);
                ScreenFactory tab = new ScreenFactory();
                // readTab stores the JSON "id" in the type column. The tab's own id is then
                // derived from that type below.
                readTab(tab,jsonObject);

                // The id starts out equal to the type, so a tab whose JSON id is 3 gets id 3.
                Long newId = tab.getType().longValue();
                tab.fieldValues.put(tab.fieldMap.idColumn, newId == null ? null : new ResolvableId(newId, tab.table));

                // Only repeated type-6 tabs get a changed id. For three type-6 tabs in a row: the
                // first has counter 0, takes the else branch and keeps id 6, with counter 1. The
                // second gets 6*10+1 = 61, with counter 2. The third gets 62.
                if ((tab.getType().intValue() != 6) || (profileCounter != 0)) {
                    if (tab.getType().intValue() == 6) {
                        Long newId2 = (tab.getType().intValue() * 10L) + profileCounter;

                        tab.fieldValues.put(tab.fieldMap.idColumn, newId2 == null ? null : new ResolvableId(newId2, tab.table));
                        profileCounter += 1;
                    }
                }
                else {
                    profileCounter += 1;
                }

                // Each tab is linked to the session's document id, then goes through the same
                // relation, persist and save steps as readWorld's children. It is appended to
                // tabsTable's list, which is pushed under "tabs" when the session is
                // transactional.
                Long idObj = session.getDocumentId();
                tab.fieldValues.put(tab.fieldMap.worldIdColumn, idObj == null ? null : new ResolvableId(idObj, SessionHolder.rootInstance));
                tab.setRelation(tab.fieldMap.tabRelation, null);
                tab.markPersisted();
                tab.save();

                ArrayList relationList = session.getRelationList(session.table13.tabsTable);
                if (relationList == null) {
                    relationList = new ArrayList();
                    session.setRelation(session.table13.tabsTable, relationList);
                }
                relationList.add(tab);
                if (session.transactional) {
                    session.setRelationValue("tabs", relationList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void readBackground(CurrentColorRecord theme, JSONObject themeJson) throws JSONException {

        // A new background record is created on every call. The theme is pointed at it at the end,
        // so calling twice leaves the theme on the second one.
        ThemeUserTable background = new ThemeUserTable();

        // getBoolean throws when is_image_background is missing or not a boolean. That aborts the
        // method before anything is saved and before the theme is touched; readTheme catches the
        // exception.
        Boolean is_image_background = themeJson.getBoolean("is_image_background");
        background.fieldValues.put(background.backgroundColumns.isImageBackgroundColumn, is_image_background);

        // video_mobile takes precedence whenever the key exists, even with an empty value. video
        // is read only when video_mobile is absent.
        if (themeJson.has("video_mobile")) {
            String video_mobile = themeJson.optString("video_mobile");
            background.fieldValues.put(background.backgroundColumns.videoColumn, video_mobile);
        }
        else {
            String video = themeJson.optString("video");
            background.fieldValues.put(background.backgroundColumns.videoColumn, video);
        }
        // Saved before the image loop, which reads background.getId() to give each image its link
        // to this background.
        background.save();

        JSONArray backgroundImages = themeJson.optJSONArray("images");
        if (backgroundImages != null) {
            for (int i3 = 0; i3 < backgroundImages.length(); i3++) {
                try {
                    // Each array element is an image path. An element that getString cannot read
                    // is printed and skipped without stopping the loop.
                    String imagePath = backgroundImages.getString(i3);

                    QuestionRecord image = new QuestionRecord();
                    image.fieldValues.put(image.questionMeta.imageColumn, imagePath);

                    // Each image is tied to the background twice: by id through setQuestionId, and
                    // by object through setRelation. When the image is transactional,
                    // setRelationValue is called as well.
                    image.setQuestionId(background.getId());
                    if (image.transactional) {
                        image.setRelationValue("background", background);
                    }

                    image.setRelation(image.questionMeta.backgroundRelation, background);
                    image.save();

                    // The image is also appended to the background's own backgroundImagesRelation
                    // list, created on first use, so the link exists from both sides.
                    ArrayList relationList = background.getRelationList(background.backgroundColumns.backgroundImagesRelation);
                    if (relationList == null) {
                        relationList = new ArrayList();
                        background.setRelation(background.backgroundColumns.backgroundImagesRelation, relationList);
                    }

                    relationList.add(image);
                    if (background.transactional) {
                        background.setRelationValue("backgroundImages", relationList);
                    }
                } catch (JSONException e5) {
                    e5.printStackTrace();
                }
            }
        }

        // A second save after all the images are attached stores the background's final state.
        background.save();

        // The theme is linked to the saved background both by id through setCategoryId and by
        // object through backgroundRelation.
        theme.setCategoryId(background.getId());
        if (theme.transactional) {
            theme.setRelationValue("background", background);
        }
        theme.setRelation(theme.categoryColumns.backgroundRelation, background);
    }

    public static void readAvatar(SortableRecord avatar, final JSONObject json) throws JSONException {
        // All three keys are read with get methods, so a missing id, icon or sort throws
        // JSONException to the caller.
        Long id = json.getLong("id");
        avatar.fieldValues.put(avatar.columns.idColumn, id == null ? null : new ResolvableId(id, avatar.table));

        String icon = json.getString("icon");
        avatar.fieldValues.put(avatar.columns.iconColumn, icon);

        Integer sort = json.getInt("sort");
        avatar.fieldValues.put(avatar.columns.sortColumn, sort);
    }

    public static void readQuestion(QuestionSet question, final JSONObject json) {
        // optLong gives 0 when id is missing, so such a question gets the id 0.
        Long id = json.optLong("id");
        question.fieldValues.put(question.columns.idColumn, id == null ? null : new ResolvableId(id, question.table));

        final String title = json.optString("title");
        question.fieldValues.put(question.columns.titleColumn, title);

        // correct_answer is preferred when it is non-empty. Otherwise answer_1 is used, with the
        // text "null" turned into "". For example, {"correct_answer":"", "answer_1":"Paris"}
        // stores "Paris" as the description.
        if (!StringUtils.isNullOrEmpty(json.optString("correct_answer"))) {
            String correct_answer = json.optString("correct_answer");
            question.setDescription(correct_answer);
        }
        else {
            final String correct_answer2 = optNonNullString(json, "answer_1");
            question.setDescription(correct_answer2);
        }

        String answer_2 = optNonNullString(json, "answer_2");
        question.fieldValues.put(question.columns.answer2Column, answer_2);

        String answer_3 = optNonNullString(json, "answer_3");
        question.fieldValues.put(question.columns.answer3Column, answer_3);

        String answer_4 = optNonNullString(json, "answer_4");
        question.fieldValues.put(question.columns.answer4Column, answer_4);

        // Each aspect column holds 1 only when the value is exactly "ASPECTRATIO", in upper case.
        // Any other value, including "aspectratio", "" or a missing key, stores 0.
        question.fieldValues.put(question.columns.imageAspect1Column, (optNonNullString(json, "image_aspect_1").equals("ASPECTRATIO") ? 1 : 0));
        question.fieldValues.put(question.columns.imageAspect2Column, (optNonNullString(json, "image_aspect_2").equals("ASPECTRATIO") ? 1 : 0));
        question.fieldValues.put(question.columns.imageAspect3Column, (optNonNullString(json, "image_aspect_3").equals("ASPECTRATIO") ? 1 : 0));
        question.fieldValues.put(question.columns.imageAspect4Column, (optNonNullString(json, "image_aspect_4").equals("ASPECTRATIO") ? 1 : 0));

        Integer qtype = json.optInt("qtype");
        question.fieldValues.put(question.columns.qtypeColumn, qtype);

        final String multimedia = optNonNullString(json, "multimedia");
        question.fieldValues.put(question.columns.multimediaColumn, multimedia);

        // review_calification is stored only when the key exists, so a question without it leaves
        // the column untouched rather than storing NaN.
        if (json.has("review_calification")) {
            Double review_calification = json.optDouble("review_calification");
            question.fieldValues.put(question.columns.reviewCalificationColumn, review_calification);
        }

        Integer total_reviews = json.optInt("total_reviews");
        question.fieldValues.put(question.columns.totalReviewsColumn, total_reviews);

        // When the question has a category, the category is read, appended to
        // question.cachedItems, and then linked to the question through an AnswerTable entry. The
        // label lets the loop further down leave the whole block right after creating a new link.
        final JSONObject categoryJson = json.optJSONObject("category");
        categoryBlock:
        if (categoryJson != null) {

            ColoredSection category = new ColoredSection();
            readCategory(category,categoryJson);

            if (question.cachedItems == null) {
                question.cachedItems = new ArrayList();
            }
            question.cachedItems.add(category);

            // The category's link list is read from the cached relation first; the database is
            // queried only when no list is cached yet.
            ArrayList answers = category.getRelationList(category.table2.questionCategoriesByQuestion);
            if (answers == null) {
                if (category.getId() != null) {
                    // The category's transactional flag is turned off while the loaded list is
                    // attached and restored afterwards to whatever it was before.
                    boolean transactional = category.transactional;
                    category.transactional = false;
                    ColumnSchema schema = ColumnSchema.instance;
                    Column column = schema.idColumn;
                    Long itemId = category.getId();
                    answers = new ArrayList();
                    // The query selects every row of ColumnSchema's table whose id column equals
                    // the category id and whose deleted field is not 'D', in the table's order
                    // clause. The id is passed as a bound "?" argument. A row without an id value
                    // still adds a null entry to the list.
                    Cursor query = schema.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", new Object[]{schema.tableName, column.columnName, schema.deletedField.columnName, "D", schema.orderClause()}), new String[]{itemId.toString()});
                    try {
                        while (query.moveToNext()) {
                            AnswerTable object = null;
                            if (schema.hasIdValue(query, null)) {
                                object = new AnswerTable();
                                schema.fillFields(object, query, null);
                            }
                            answers.add(object);
                        }
                    }
                    catch (Exception e) {
                        // Any failure while reading rows replaces the partly filled list with
                        // null, and that null is what setRelation receives. The finally block
                        // closes the cursor whether or not reading failed.
                        answers = null;
                    }
                    finally {
                        if (query != null) {
                            query.close();
                        }
                    }
                    category.setRelation(category.table2.questionCategoriesByQuestion, answers);
                    category.transactional = transactional;
                }
                else {
                    // A category with no id has nothing to query, so it gets an empty list. That
                    // leads straight to creating a new link below.
                    answers = new ArrayList();
                }
            }

            // The loop walks the list until an entry equals the question. If one is found, that
            // existing entry is added through addCategory. If the list runs out, for example when
            // it is empty, a new AnswerTable is created and added instead, and the break leaves
            // the block.
            Iterator iterator = answers.iterator();

            AnswerTable answer;
            do {
                if (!iterator.hasNext()) {
                    AnswerTable newAnswer = new AnswerTable();
                    // The new link takes its question id from question.getParentId() and its
                    // category id from category.getId(). Both relations are also set as objects,
                    // with setRelationValue calls when the link is transactional.
                    newAnswer.setQuestion(question.getParentId());
                    if (newAnswer.transactional) {
                        newAnswer.setRelationValue("question", question);
                    }
                    newAnswer.setRelation(newAnswer.linkColumns.questionRelation, question);
                    newAnswer.setCategoryId(category.getId());
                    if (newAnswer.transactional) {
                        newAnswer.setRelationValue("questionCategory", category);
                    }
                    newAnswer.setRelation(newAnswer.linkColumns.questionCategoryRelation, category);

                    question.addCategory(newAnswer);

                    break categoryBlock;
                }

                answer = (AnswerTable) iterator.next();
            }
            while (!answer.equals(question));
            question.addCategory(answer);
        }

        final JSONObject number_entries = json.optJSONObject("number_entries");
        // Answer counts are read only when number_entries is an object. selected_answer is stored
        // first, then one pair per answer.
        if (number_entries != null) {
            try {
                String selected_answer = json.optString("selected_answer", null);
                if (!StringUtils.isNullOrEmpty(selected_answer)) {
                    // Only the last character of selected_answer is parsed as the answer number,
                    // so "answer_3" stores 3.
                    String index = selected_answer.substring(selected_answer.length() - 1);
                    Integer current = Integer.parseInt(index);
                    question.fieldValues.put(question.columns.reviewSelectedAnswerColumn, current);
                }

                // Four pairs are always added, numbered 1 to 4, each with that answer's value from
                // number_entries, or 0 when its key is missing.
                question.addAnswer(new IntPairEntity(1, number_entries.optInt("answer_1")));
                question.addAnswer(new IntPairEntity(2, number_entries.optInt("answer_2")));
                question.addAnswer(new IntPairEntity(3, number_entries.optInt("answer_3")));
                question.addAnswer(new IntPairEntity(4, number_entries.optInt("answer_4")));
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void readGroup(CountedEntry group, JSONObject json) {
        // All three fields fall back to opt defaults: 0 for code and count, "" for label.
        group.code = json.optInt("id");
        group.label = json.optString("title");
        group.count = json.optInt("users_count");
    }

    public static void readTab(ScreenFactory tab, JSONObject json) throws JSONException{

        // The JSON "id" goes into the type column, not the id column; readTabs builds the real id
        // from this type.
        Integer id = json.optInt("id");
        tab.fieldValues.put(tab.fieldMap.typeColumn, id);

        String name = json.optString("name");
        tab.fieldValues.put(tab.fieldMap.nameColumn, name);

        Integer sort = json.optInt("sort");
        tab.fieldValues.put(tab.fieldMap.sortColumn, sort);

        // Both tab ids default to 0 when absent.
        Long world_tab_id = json.optLong("world_tab_id");
        tab.fieldValues.put(tab.fieldMap.worldTabIdColumn, world_tab_id);

        Long folder_tab_id = json.optLong("folder_tab_id");
        tab.fieldValues.put(tab.fieldMap.folderTabIdColumn, folder_tab_id);

        // The four visibility flags default to false when absent.
        Boolean visible = json.optBoolean("visible");
        tab.fieldValues.put(tab.fieldMap.visibleColumn, visible);

        Boolean visible_in_menu = json.optBoolean("visible_in_menu");
        tab.fieldValues.put(tab.fieldMap.visibleInMenuColumn, visible_in_menu);

        Boolean show_sub_title = json.optBoolean("show_sub_title");
        tab.fieldValues.put(tab.fieldMap.showsSubTitleColumn, show_sub_title);

        Boolean visible_in_app = json.optBoolean("visible_in_app");
        tab.fieldValues.put(tab.fieldMap.visibleInAppColumn, visible_in_app);
    }


    public static void readCategories(final List<ColoredSection> list, final JSONArray jsonArray) {

        // Each element is a wrapper of the form {"category": {...}}. Elements without that object
        // are skipped silently, and non-object elements are printed and skipped.
        for (int n = 0; n < jsonArray.length(); ++n) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(n).optJSONObject("category");
                if (jsonObject != null) {
                    ColoredSection category = new ColoredSection();
                    readCategory(category,jsonObject);
                    list.add(category);
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The sort covers the whole list, including entries the caller put in before this call,
        // not only the ones appended here.
        Collections.sort(list, new QuestionOrderComparator());
    }

    public static void readCategory(ColoredSection gameCategory, final JSONObject jsonCategory) {

        // An id of 0, which is also what a missing id gives, marks the random category. It takes
        // its title from the translated string resource instead of "name".
        gameCategory.setId(jsonCategory.optLong("id"));
        if (gameCategory.getId().longValue() != 0L) {
            gameCategory.setTitle(jsonCategory.optString("name"));
        }
        else {
            gameCategory.setTitle(TranslationUtils.getTranslation(R.string.TR_CATEGORIA_ALEATORIA));
        }

        // order defaults to 0 when absent.
        Integer order = jsonCategory.optInt("order");
        gameCategory.fieldValues.put(gameCategory.table2.sortOrderColumn, order);

        String icon = jsonCategory.optString("icon");
        // icon is stored as the label, color as the description and dark_color as the subtitle.
        // Search by JSON key, not by setter name, when tracing where a value lands.
        gameCategory.setLabel(icon);

        String icon_list = jsonCategory.optString("icon_list");
        gameCategory.fieldValues.put(gameCategory.table2.iconListColumn, icon_list);

        String color = jsonCategory.optString("color");
        gameCategory.setDescription(color);

        String dark_color = jsonCategory.optString("dark_color");
        gameCategory.setSubtitle(dark_color);

        // optDouble gives NaN for a missing or non-numeric progress, and that NaN is stored as a
        // float.
        Float progress = (float)jsonCategory.optDouble("progress");
        gameCategory.fieldValues.put(gameCategory.table2.progressColumn, progress);

        // has_childrens is only a first value: the subcategories step below sets it to TRUE
        // whenever a non-empty subcategories array exists.
        Boolean has_childrens = jsonCategory.optBoolean("has_childrens");
        gameCategory.fieldValues.put(gameCategory.table2.hasChildrenColumn, has_childrens);

        // pending_questions and level are written only when present, so absent keys leave any
        // earlier values in place.
        if (jsonCategory.has("pending_questions")) {
            Integer pending_questions = jsonCategory.optInt("pending_questions");
            gameCategory.fieldValues.put(gameCategory.table2.pendingQuestionsColumn, pending_questions);
        }

        if (jsonCategory.has("level")) {
            gameCategory.level = jsonCategory.optInt("level");
        }

        try {
            // getJSONArray throws when subcategories is missing or not an array. That is caught at
            // the outer catch and leaves has_childrens and children as they were. An empty array
            // changes nothing either. A non-empty one forces has_childrens to TRUE and replaces
            // children.
            if ((jsonCategory.getJSONArray("subcategories") != null) && (jsonCategory.getJSONArray("subcategories").length() != 0)) {
                Boolean has_childrens2 = Boolean.TRUE;
                gameCategory.fieldValues.put(gameCategory.table2.hasChildrenColumn, has_childrens2);

                ArrayList cats = new ArrayList();
                final JSONArray jsonArray = jsonCategory.getJSONArray("subcategories");
                // Subcategories are read by recursing into readCategory, so nesting of any depth
                // is built the same way. A bad element is skipped without losing its siblings.
                for (int i = 0; i < jsonArray.length(); ++i) {
                    try {
                        final JSONObject json2 = jsonArray.getJSONObject(i);
                        if (json2 != null) {
                            ColoredSection category2 = new ColoredSection();
                            readCategory(category2, json2);
                            cats.add(category2);
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Children are sorted with the same comparator as the top-level list in
                // readCategories.
                Collections.sort(cats, new QuestionOrderComparator());
                gameCategory.children = cats;
            }
        }
        catch (JSONException e2) {
            e2.printStackTrace();
        }
    }


    public static void readContentItems(ArrayList<ContentItem> items, JSONArray jsonArray) {
        // Items are appended to the caller's list in JSON order. An element that is not an object,
        // or that the ContentItem constructor rejects with JSONException, is printed and skipped.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                ContentItem item = new ContentItem(jsonArray.getJSONObject(i), false);
                items.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void readShareTime(DocumentQuestionCategory shareTime, JSONObject json) throws JSONException {
        // Only opt methods are used, so a missing key gives id 0, days 0 and "" for size and
        // title. Nothing here actually throws despite the declared exception.
        Long id = json.optLong("id");
        shareTime.fieldValues.put(shareTime.keys.idColumn, id == null ? null : new ResolvableId(id, shareTime.table));

        Integer days = json.optInt("days");
        shareTime.fieldValues.put(shareTime.keys.daysColumn, days);

        String size = json.optString("size");
        shareTime.fieldValues.put(shareTime.keys.sizeColumn, size);

        String title = json.optString("title");
        shareTime.fieldValues.put(shareTime.keys.titleColumn, title);
    }

    public static void readBet(GameSettingsRecord bet, JSONObject json) throws JSONException{
        // The same "order" value is used twice: as the bet's id and as its sort order. So order 3
        // gives id 3 and sort 3. Missing order, points or stars throws.
        Long order = json.getLong("order");
        bet.fieldValues.put(bet.data.idColumn, order == null ? null : new ResolvableId(order, bet.table));

        order = json.getLong("order");
        bet.fieldValues.put(bet.data.sortOrderColumn, order);

        Integer points = json.getInt("points");
        bet.fieldValues.put(bet.data.pointsColumn, points);

        Integer stars = json.getInt("stars");
        bet.fieldValues.put(bet.data.starsColumn, stars);
    }

    public static void readDifficulty(PlaceholderTable difficulty, JSONObject json) throws JSONException{
        // All four keys are required: get methods throw JSONException when any is missing or not a
        // number.
        Long id = json.getLong("id");
        difficulty.fieldValues.put(difficulty.data.idColumn, id == null ? null : new ResolvableId(id, difficulty.table));

        Integer level = json.getInt("level");
        difficulty.fieldValues.put(difficulty.data.levelColumn, level);

        Long completionTime = json.getLong("completion_time");
        difficulty.fieldValues.put(difficulty.data.completionTimeColumn, completionTime);

        Long points = json.getLong("points");
        difficulty.fieldValues.put(difficulty.data.pointsColumn, points);
    }

    public static void readWildcards(Map<String, Integer> gameSettings, JSONObject json) {

        // The three entries are always written, overwriting any earlier values in the map, with 0
        // for an absent key.
        gameSettings.put("wildcard_time_extra", json.optInt("wildcard_time_extra", 0));
        gameSettings.put("wildcard_resolve", json.optInt("wildcard_resolve", 0));
        gameSettings.put("wildcard_simplify", json.optInt("wildcard_simplify", 0));
    }

    public static void readChallengeData(ChallengeData gameDetails, JSONObject json) throws JSONException {

        // These scalar fields use opt defaults of 0 when absent.
        gameDetails.gameId = json.optLong("game_id");
        gameDetails.worldCreatorId = json.optLong("user_world_creator_id");
        gameDetails.stars = json.optInt("stars");
        gameDetails.points = json.optInt("points");
        json.optInt("points_result");
        // Integer.MIN_VALUE is the value left when user_points or opponent_points is absent, so 0
        // points can be told apart from no value. game_result uses -1 the same way.
        gameDetails.userPoints = json.optInt("user_points", Integer.MIN_VALUE);
        gameDetails.opponentPoints = json.optInt("opponent_points", Integer.MIN_VALUE);
        gameDetails.gameResult = json.optInt("game_result", -1);
        // start_date is stored as the raw number from the JSON, with no seconds-to-milliseconds
        // conversion, unlike readPlayedGame.
        gameDetails.startDate = json.optLong("start_date");
        if (json.has("user_points_total")) {
            json.optInt("user_points_total", Integer.MIN_VALUE);
        }
        if (json.has("opponent_points_total")) {
            json.optInt("opponent_points_total", Integer.MIN_VALUE);
        }

        // user and opponent are required: getJSONObject throws when either is missing. The
        // exception goes to the caller, and the fields already set above stay set.
        final JSONObject userJson = json.getJSONObject("user");
        if (userJson != null) {
            User user = new User();
            readUser(user,userJson);
            gameDetails.user = user;
        }

        final JSONObject opponentJson = json.getJSONObject("opponent");
        if (opponentJson != null) {
            User opponent = new User();
            readUser(opponent,opponentJson);
            gameDetails.opponent = opponent;
        }

        // category is optional and read with readCategory when present.
        final JSONObject categoryJson = json.optJSONObject("category");
        if (categoryJson != null) {
            ColoredSection category = new ColoredSection();
            readCategory(category,categoryJson);
            gameDetails.category = category;
        }

        // Scores keep the array order. An element that is not a number makes getInt throw, which
        // ends this method with a JSONException, so the opponent scores are then not read.
        final JSONArray userScores = json.optJSONArray("user_question_points");
        if (userScores != null) {
            ArrayList<Integer> myUserScores = new ArrayList<>();
            for (int i = 0; i < userScores.length(); ++i) {
                myUserScores.add(userScores.getInt(i));
            }
            gameDetails.userQuestionPoints = myUserScores;
        }

        final JSONArray opponentScores = json.optJSONArray("opponent_question_points");
        if (opponentScores != null) {
            ArrayList<Integer> myOpponentScores = new ArrayList<>();
            for (int i = 0; i < opponentScores.length(); ++i) {
                myOpponentScores.add(opponentScores.getInt(i));
            }
            gameDetails.opponentQuestionPoints = myOpponentScores;
        }
    }

    public static void readPrivacyConfiguration(UserSession session, JSONObject json) {
        // ThemeSessionHolder.current.deleteAll() runs before the settings object is built, so the
        // stored settings are cleared even if the constructor then throws.
        ThemeSessionHolder.current.deleteAll();

        try {
            // The settings are built from the JSON and the session's document id, and appended to
            // privacyConfigurationTable's list. That list is pushed under "privacy_configuration"
            // when the session is transactional.
            UserPrivacySettings privacyConfiguration = new UserPrivacySettings(json, session.getDocumentId());
            ArrayList relationList = session.getRelationList(session.table13.privacyConfigurationTable);
            if (relationList == null) {
                relationList = new ArrayList();
                session.setRelation(session.table13.privacyConfigurationTable, relationList);
            }
            relationList.add(privacyConfiguration);
            if (session.transactional) {
                session.setRelationValue("privacy_configuration", relationList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void readUserProfile(User user, JSONObject json) throws JSONException {

        // user_world_id feeds both the world id and the long property. Strings here use optString,
        // so the text "null" is stored as is, unlike in readUser.
        user.setWorldId(json.optLong("user_world_id"));
        user.setLongProperty(json.optLong("user_world_id"));
        user.setUsername(json.optString("username"));
        user.setName(json.optString("name"));
        user.setLastName(json.optString("last_name"));
        user.setPhone(json.optString("phone"));
        user.setEmail(json.optString("email"));
        user.setIcon(json.optString("user_icon"));
        user.setFollowing(json.optBoolean("following", false));
        user.setRank(json.optInt("user_rank"));
        // chat_notifications goes into the counter field, 0 when absent.
        user.counter = json.optInt("chat_notifications");

        Boolean connected = json.optBoolean("connected");
        user.fieldValues.put(user.profileTable.connectedColumn, connected);

        // user_points is passed with pointsColumn, and the value read for followers comes back to
        // be set through setFollowers.
        Integer followers = json.optInt("user_points");
        followers = JsonHelper.readInteger(user.fieldValues, user.profileTable.pointsColumn, followers, json, "followers");
        user.setFollowers(followers);

        // Another chain: won_challenges goes with numChallengesWonColumn, lost_challenges with
        // numChallengesLostColumn, and tie_challenges with numChallengesEvenColumn. The value read
        // for pending_challenges is stored by the final put.
        Integer pendingChallenges = json.optInt("won_challenges");
        Integer lostChallenges = JsonHelper.readInteger(user.fieldValues, user.profileTable.numChallengesWonColumn, pendingChallenges, json, "lost_challenges");
        Integer tieChallenges = JsonHelper.readInteger(user.fieldValues, user.profileTable.numChallengesLostColumn, lostChallenges, json, "tie_challenges");
        pendingChallenges = JsonHelper.readInteger(user.fieldValues, user.profileTable.numChallengesEvenColumn, tieChallenges, json, "pending_challenges");
        user.fieldValues.put(user.profileTable.numChallengesPendingColumn, pendingChallenges);

        // categoryTitle is set only when category_item is an object; otherwise the user keeps its
        // previous value.
        final JSONObject categoryObject = json.optJSONObject("category_item");
        if (categoryObject != null) {
            String categoryTitle = categoryObject.optString("title");
            user.categoryTitle = categoryTitle;
        }

        // The level is read into a new HashtagItem and attached with setGame only when level is an
        // object.
        final JSONObject levelJson = json.optJSONObject("level");
        if (levelJson != null) {
            HashtagItem level = new HashtagItem();
            readLevel(level,levelJson);
            user.setGame(level);
        }
    }

    public static void readTheme(CurrentColorRecord theme, JSONObject json) {

        // The image and icon paths are stored as given, "" when absent.
        String logo_path = json.optString("logo");
        theme.fieldValues.put(theme.categoryColumns.logo, logo_path);

        String menu_icon_path = json.optString("toolbar_icon");
        theme.fieldValues.put(theme.categoryColumns.toolbarIcon, menu_icon_path);

        String home_background = json.optString("screen_home_background_image");
        theme.fieldValues.put(theme.categoryColumns.screenHomeBackgroundImage, home_background);

        String login_background = json.optString("screen_login_background_image");
        theme.fieldValues.put(theme.categoryColumns.screenLoginBackgroundImage, login_background);

        String play_icon = json.optString("play_icon");
        theme.fieldValues.put(theme.categoryColumns.playIcon, play_icon);

        String fight_icon = json.optString("fight_icon");
        theme.fieldValues.put(theme.categoryColumns.fightIcon, fight_icon);

        String random_category_icon = json.optString("random_category_icon");
        theme.fieldValues.put(theme.categoryColumns.randomCategoryIcon, random_category_icon);

        String random_category_icon_list = json.optString("random_category_icon_list");
        theme.fieldValues.put(theme.categoryColumns.randomCategoryColorIcon, random_category_icon_list);

        // The four base colors are stored straight from their keys, "" when absent.
        theme.fieldValues.put(theme.categoryColumns.baseColor, json.optString("base_color"));
        theme.fieldValues.put(theme.categoryColumns.baseDarkColor, json.optString("base_dark_color"));
        theme.fieldValues.put(theme.categoryColumns.baseAccentColor, json.optString("base_accent_color"));
        theme.fieldValues.put(theme.categoryColumns.baseDarkDarkColor, json.optString("base_dark_dark_color"));

        // login_text_color is read twice and stored in both loginTextColor and textColor, so both
        // columns always carry the same value.
        String login_text_color = json.optString("login_text_color");
        theme.fieldValues.put(theme.categoryColumns.loginTextColor, login_text_color);

        String login_text_color2 = json.optString("login_text_color");
        theme.fieldValues.put(theme.categoryColumns.textColor, login_text_color2);

        String friend_icon = json.optString("friend_icon");
        theme.fieldValues.put(theme.categoryColumns.friendIcon, friend_icon);

        String user_icon = json.optString("user_icon");
        theme.fieldValues.put(theme.categoryColumns.userIcon, user_icon);

        String group_icon = json.optString("group_icon");
        theme.fieldValues.put(theme.categoryColumns.groupIcon, group_icon);

        String color1 = json.optString("color_1");
        theme.fieldValues.put(theme.categoryColumns.color1, color1);

        String color2 = json.optString("color_2");
        theme.fieldValues.put(theme.categoryColumns.color2, color2);

        String color3 = json.optString("color_3");
        theme.fieldValues.put(theme.categoryColumns.color3, color3);

        String color4 = json.optString("color_4");
        theme.fieldValues.put(theme.categoryColumns.color4, color4);

        String color5 = json.optString("color_5");
        theme.fieldValues.put(theme.categoryColumns.color5, color5);

        String support_avatar = json.optString("support_avatar");
        theme.fieldValues.put(theme.categoryColumns.supportAvatar, support_avatar);

        // A "#" is prepended to support_color, so "FF8800" is stored as "#FF8800". A missing key
        // stores just "#".
        String support_color = json.optString("support_color");
        theme.fieldValues.put(theme.categoryColumns.supportColor, "#" + support_color);

        String support_name = json.optString("support_name");
        theme.fieldValues.put(theme.categoryColumns.supportName, support_name);

        String login_bg_color = json.optString("login_bg_color");
        theme.fieldValues.put(theme.categoryColumns.loginBgColor, login_bg_color);

        // The alpha column is written only when login_bg_alpha is numeric. A missing or
        // non-numeric value gives NaN and leaves the column untouched.
        double login_bg_alpha = json.optDouble("login_bg_alpha");
        if (!Double.isNaN(login_bg_alpha)) {
            Float number = (float)login_bg_alpha;
            theme.fieldValues.put(theme.categoryColumns.loginBgAlpha, number);
        }

        String login_button_bg_color = json.optString("login_button_bg_color");
        theme.fieldValues.put(theme.categoryColumns.loginButtonBgColor, login_button_bg_color);

        String login_button_text_color = json.optString("login_button_text_color");
        theme.fieldValues.put(theme.categoryColumns.loginButtonTextColor, login_button_text_color);

        String login_remember_text_color = json.optString("login_remember_text_color");
        theme.fieldValues.put(theme.categoryColumns.loginRememberTextColor, login_remember_text_color);

        // The animation and sound paths pass "" as an explicit default, which is the same result
        // optString gives without one.
        String document_animation_points = json.optString("document_animation_points", "");
        theme.fieldValues.put(theme.categoryColumns.documentAnimationPoints, document_animation_points);

        String document_sound_points = json.optString("document_sound_points", "");
        theme.fieldValues.put(theme.categoryColumns.documentSoundPoints, document_sound_points);

        String offline_animation_deleting = json.optString("offline_animation_deleting", "");
        theme.fieldValues.put(theme.categoryColumns.offlineAnimationDeleting, offline_animation_deleting);

        String offline_animation_downloading = json.optString("offline_animation_downloading", "");
        theme.fieldValues.put(theme.categoryColumns.offlineAnimationDownloading, offline_animation_downloading);

        String offline_animation_updating = json.optString("offline_animation_updating", "");
        theme.fieldValues.put(theme.categoryColumns.offlineAnimationUpdating, offline_animation_updating);

        // A background that fails to parse, for example without is_image_background, is printed
        // and skipped. The theme keeps all the fields set above but gets no new background.
        final JSONObject backgroundObject = json.optJSONObject("background");
        if (backgroundObject != null) {
            try {
                readBackground(theme,backgroundObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void readPlayedGames(List<DefaultTable> result, JSONArray jsonArray) {

        // Each element wraps its game as {"game": {...}}. Elements without it are skipped
        // silently, and non-object elements are printed and skipped.
        for (int n = 0; n < jsonArray.length(); ++n) {
            try {
                JSONObject gameJson = jsonArray.getJSONObject(n).optJSONObject("game");
                if (gameJson != null) {
                    DefaultTable game = new DefaultTable();
                    readPlayedGame(game,gameJson);
                    result.add(game);
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void readLevel(HashtagItem level, JSONObject json) {

        // The same "level" key is read twice: as a long page id and as an int page number.
        level.setPageId(json.optLong("level"));

        level.setPageNumber(json.optInt("level"));

        // color goes through optNonNullString into the title, and icon into the body through plain
        // optString.
        level.setTitle(optNonNullString(json, "color"));

        String name = json.optString("name");
        level.fieldValues.put(level.table12.nameColumn, name);

        level.setBody(json.optString("icon"));

        // progress is NaN when absent, as in readCategory.
        Float progress = (float)json.optDouble("progress");
        level.fieldValues.put(level.table12.progressColumn, progress);

        // min_points is passed with minPointsColumn, and the value read for max_points is stored
        // by the following put.
        Integer min_points = json.optInt("min_points");
        Integer max_points = JsonHelper.readInteger(level.fieldValues, level.table12.minPointsColumn, min_points, json,"max_points");
        level.fieldValues.put(level.table12.maxPointsColumn, max_points);

        // min_answer, min_ratio and user_level default to 0, 0 and false.
        Integer min_answer = json.optInt("min_answer", 0);
        level.fieldValues.put(level.table12.minAnswerColumn, min_answer);

        Integer min_ratio = json.optInt("min_ratio", 0);
        level.fieldValues.put(level.table12.minRatioColumn, min_ratio);

        Boolean user_level = json.optBoolean("user_level", false);
        level.fieldValues.put(level.table12.userLevelColumn, user_level);
    }

    public static void readPlayedGame(DefaultTable game, JSONObject json) {

        // game_id gives the game's id, 0 when absent.
        Long game_id = json.optLong("game_id");
        game.fieldValues.put(game.columns.id, game_id == null ? null : new ResolvableId(game_id, game.table));

        Long user_world_creator_id = json.optLong("user_world_creator_id");
        game.fieldValues.put(game.columns.creatorId, user_world_creator_id);

        // Chain across four keys: stars goes with betStars, points with betPoints, points_result
        // with betPointsResult, and the value read for game_result is stored in gameResult.
        Integer stars = json.optInt("stars");
        stars = JsonHelper.readInteger(game.fieldValues, game.columns.betStars, stars, json, "points");

        Integer points = JsonHelper.readInteger(game.fieldValues, game.columns.betPoints, stars, json, "points_result");

        Integer points_result = JsonHelper.readInteger(game.fieldValues, game.columns.betPointsResult, points, json, "game_result");
        game.fieldValues.put(game.columns.gameResult, points_result);

        // Seconds are converted to milliseconds, with now as the default; for example 120 becomes
        // 120000 ms.
        Date start_date = new Date(json.optLong("start_date", System.currentTimeMillis() / 1000) * 1000L);
        game.fieldValues.put(game.columns.startDate, start_date);

        // checked_resume enables the game only when it equals 1. A missing key also counts as 1.
        // 0, 2 or any other number disables it.
        final boolean b = json.optInt("checked_resume", 1) == 1;
        game.setEnabled(b);

        JSONObject categoryJson = json.optJSONObject("category");

        // Mirrors readQuestion's category block, but with CategoryTableHolder, FolderSummary rows
        // and the game: the category is appended to game.questionCategories and then linked
        // through an existing or a new FolderSummary.
        categoryBlock:
        if (categoryJson != null) {

            ColoredSection category = new ColoredSection();
            readCategory(category,categoryJson);

            if (game.questionCategories == null) {
                game.questionCategories = new ArrayList();
            }

            game.questionCategories.add(category);

            ArrayList questions = category.getRelationList(category.table2.questionCategoriesByGame);
            // The database is queried only when the category has no cached
            // questionCategoriesByGame list.
            if (questions == null) {

                if (category.getId() != null) {
                    boolean transactional = category.transactional;
                    category.transactional = false;
                    CategoryTableHolder holder = CategoryTableHolder.instance;
                    Column column = holder.questionCategoryIdColumn;
                    Long itemId = category.getId();


                    questions = new ArrayList();

                    // Selects CategoryTableHolder's rows whose question-category id column equals
                    // the category id and whose deleted field is not 'D', in the holder's order. A
                    // row without an id value adds a null entry.
                    Cursor query = holder.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", new Object[]{holder.tableName, column.columnName, holder.deletedField.columnName, "D", holder.orderClause()}), new String[]{itemId.toString()});
                    try {
                        while (query.moveToNext()) {
                            FolderSummary object = null;
                            if (holder.hasIdValue(query, null)) {
                                object = new FolderSummary();
                                holder.fillFields(object, query, null);
                            }
                            questions.add(object);
                        }
                    }
                    catch (Exception e) {
                        // On a read failure the list becomes null and is stored that way; the
                        // cursor is closed in the finally block in every case.
                        questions = null;
                    }
                    finally {
                        if (query != null) {
                            query.close();
                        }
                    }
                    category.setRelation(category.table2.questionCategoriesByGame, questions);
                    category.transactional = transactional;
                }
                else {
                    questions = new ArrayList();
                }
            }
            // Walks the list until an entry equals the game and adds that entry. When the list
            // runs out, a new FolderSummary is built instead, added with addQuestionCategory, and
            // the break leaves the block.
            Iterator iterator = questions.iterator();
            FolderSummary next;
            do {
                if (!iterator.hasNext()) {
                    FolderSummary gameCategory = new FolderSummary();
                    // The new link takes the game's selected id as its parent id and the category
                    // id as its subject id, and holds both as relations too.
                    gameCategory.setParentId(game.getSelectedId());
                    if (gameCategory.transactional) {
                        gameCategory.setRelationValue("game", game);
                    }
                    gameCategory.setRelation(gameCategory.relationColumns.gameRelation, game);
                    gameCategory.setSubjectId(category.getId());
                    if (gameCategory.transactional) {
                        gameCategory.setRelationValue("questionCategory", category);
                    }
                    gameCategory.setRelation(gameCategory.relationColumns.questionCategoryRelation, category);
                    game.addQuestionCategory(gameCategory);
                    break categoryBlock;
                }
                next = (FolderSummary) iterator.next();
            }
            while (!next.equals(game));
            game.addQuestionCategory(next);
        }

        JSONObject opponentJson = json.optJSONObject("opponent");
        if (opponentJson != null) {
            User opponent = new User();
            opponent.setWorldId(98745L);
            // readUser sets the opponent's id from user_world_id, and that id is what
            // setSelectedId copies onto the game next.
            readUser(opponent,opponentJson);

            game.setSelectedId(opponent.getId());
            // The opponent is also stored as a relation object, with setRelationValue first when
            // the game is transactional.
            if (game.transactional) {
                game.setRelationValue("opponent", opponent);
            }
            game.setRelation(game.columns.opponentRelation, opponent);
        }
    }

    public static void readRanking(SettingsRecord ranking, JSONObject json) {

        // ranking_id gives the id, 0 when absent.
        Long ranking_id = json.optLong("ranking_id");
        ranking.fieldValues.put(ranking.scoreColumns.idField2, ranking_id == null ? null : new ResolvableId(ranking_id, ranking.table));

        String title = json.optString("title");
        ranking.fieldValues.put(ranking.scoreColumns.titleField, title);

        String subtitle = json.optString("subtitle");
        ranking.fieldValues.put(ranking.scoreColumns.subtitleField, subtitle);

        Integer position = json.optInt("position");
        ranking.fieldValues.put(ranking.scoreColumns.positionField, position);

        String icon = json.optString("icon");
        ranking.fieldValues.put(ranking.scoreColumns.iconField, icon);

        // points defaults to 0.0 and is stored as a float.
        Float points = (float)json.optDouble("points", 0.0);
        ranking.fieldValues.put(ranking.scoreColumns.pointsField, points);

        String pointsUnit = json.optString("pointsUnit");
        // pointsUnit is mapped to a type number by ScoreTypes.typeFromName and kept in the level
        // field.
        int level = ScoreTypes.typeFromName(pointsUnit);
        ranking.level = level;
    }

    public static void readUser(User user, JSONObject json) {

        // The user's id is its user_world_id: the session, the profile request and the profile
        // screen's own-user check all use it.
        user.setId(json.optLong("user_world_id"));
        user.setWorldId(json.optLong("user_world_id"));

        // The same user_world_id also feeds the long property, so id, world id and long property
        // all hold the same number after this call.
        user.setLongProperty(json.optLong("user_world_id"));

        // Strings here go through optNonNullString, so a JSON null or the text "null" is stored as
        // "".
        user.setUsername(optNonNullString(json, "username"));

        user.setName(optNonNullString(json, "name"));

        user.setLastName(optNonNullString(json, "last_name"));

        user.setEmail(optNonNullString(json, "email"));

        // login_username is set only when non-empty, so a response without it keeps the user's
        // earlier login name.
        if (!StringUtils.isNullOrEmpty(optNonNullString(json, "login_username"))) {
            user.setLoginUsername(optNonNullString(json, "login_username"));
        }

        // role is stored as 3000 when the key is absent.
        Integer role = json.optInt("role", 3000);
        user.fieldValues.put(user.profileTable.roleColumn, role);

        user.setIcon(optNonNullString(json, "icon"));

        user.setPhone(optNonNullString(json, "phone"));

        // points is passed with pointsColumn, and the value read for rank comes back to be set
        // through setRank.
        Integer rank = json.optInt("points");
        rank = JsonHelper.readInteger(user.fieldValues, user.profileTable.pointsColumn, rank, json, "rank");
        user.setRank(rank);

        Long total_time = json.optLong("total_time");
        user.fieldValues.put(user.profileTable.totalTimeColumn, total_time);

        // The longest chain: num_games goes with numGamesColumn, num_correct_answers with
        // numCorrectAnswersColumn, num_invalid_answers with numInvalidAnswersColumn,
        // num_challenges_won with numChallengesWonColumn and num_challenges_even with
        // numChallengesEvenColumn. The value read for num_challenges_lost is stored by the final
        // put.
        Integer num_correct_answers = json.optInt("num_games");
        num_correct_answers = JsonHelper.readInteger(user.fieldValues, user.profileTable.numGamesColumn, num_correct_answers, json, "num_correct_answers");

        Integer num_invalid_answers = JsonHelper.readInteger(user.fieldValues, user.profileTable.numCorrectAnswersColumn, num_correct_answers, json, "num_invalid_answers");

        Integer num_challenges_won = JsonHelper.readInteger(user.fieldValues, user.profileTable.numInvalidAnswersColumn, num_invalid_answers, json, "num_challenges_won");

        Integer num_challenges_even = JsonHelper.readInteger(user.fieldValues, user.profileTable.numChallengesWonColumn, num_challenges_won, json, "num_challenges_even");

        Integer num_challenges_lost = JsonHelper.readInteger(user.fieldValues, user.profileTable.numChallengesEvenColumn, num_challenges_even, json, "num_challenges_lost");
        user.fieldValues.put(user.profileTable.numChallengesLostColumn, num_challenges_lost);

        Boolean force_password_change = json.optBoolean("force_password_change");
        user.fieldValues.put(user.profileTable.forcePasswordChangeColumn, force_password_change);

        Boolean email_notifications = json.optBoolean("email_notifications", false);
        user.fieldValues.put(user.profileTable.emailNotificationsColumn, email_notifications);

        Boolean world_completed = json.optBoolean("world_completed", false);
        user.fieldValues.put(user.profileTable.worldCompletedColumn, world_completed);

        // completed_percentage defaults to 0.0 and is stored as a float.
        Float completed_percentage = (float)json.optDouble("completed_percentage", 0.0);
        user.fieldValues.put(user.profileTable.completedPercentageColumn, completed_percentage);

        // Accepted policy versions default to -1 when absent, the same default readWorld uses for
        // the latest versions.
        Integer accepted_privacy_policy_version = json.optInt("accepted_version_privacy_policy", -1);
        user.fieldValues.put(user.profileTable.acceptedVersionPrivacyPolicyColumn, accepted_privacy_policy_version);

        Integer accepted_use_policy_version = json.optInt("accepted_version_use_policy", -1);
        user.fieldValues.put(user.profileTable.acceptedVersionUsePolicyColumn, accepted_use_policy_version);

        Boolean validEmail = json.optBoolean("valid_email");
        user.fieldValues.put(user.profileTable.isValidEmailColumn, validEmail);

        Boolean following = json.optBoolean("following");
        user.setFollowing(following);

        user.setFollowers(json.optInt("followers"));

        Boolean userIsAssistant = json.optBoolean("user_chat_is_assistant", false);
        user.fieldValues.put(user.profileTable.isChatAssistantColumn, userIsAssistant);

        // When tokens is present, ItemTable.itemTableInstance.deleteAll() clears the stored tokens
        // before the new ones are saved. An empty array therefore leaves none.
        final JSONArray tokenArray = json.optJSONArray("tokens");
        if (tokenArray != null) {

            ItemTable.itemTableInstance.deleteAll();
            for (int i = 0; i < tokenArray.length(); ++i) {
                QuizTable token = new QuizTable();
                JSONObject tokenJson = tokenArray.optJSONObject(i);
                // Each token's id comes from world_id. Each token is marked persisted and saved on
                // its own; none is attached to the user object.
                Long id = tokenJson.optLong("world_id");
                token.fieldValues.put(token.columns.idColumn, id == null ? null : new ResolvableId(id, token.table));

                String name = tokenJson.optString("name");
                token.fieldValues.put(token.columns.nameColumn, name);

                String color = tokenJson.optString("base_color");
                token.fieldValues.put(token.columns.colorColumn, color);

                String icon = tokenJson.optString("logo");
                token.fieldValues.put(token.columns.iconColumn, icon);

                String request_token = tokenJson.optString("token");
                token.fieldValues.put(token.columns.tokenColumn, request_token);

                String access_token = tokenJson.optString("access_token");
                token.fieldValues.put(token.columns.accessTokenColumn, access_token);

                token.markPersisted();
                token.save();
            }
        }

        // As in readUserProfile, the level is read into a new HashtagItem and set with setGame
        // only when present.
        final JSONObject levelJson = json.optJSONObject("level");
        if (levelJson != null) {
            HashtagItem level = new HashtagItem();
            readLevel(level, levelJson);
            user.setGame(level);
        }
    }

    public static PushMessage readNotification(JSONObject json) {
        // Any exception thrown while reading, not just JSONException, makes this method return
        // null, so callers must handle a null notification.
        try {
            PushMessage notification = new PushMessage();
            notification.id = json.optLong("id");
            // date is in seconds and is multiplied by 1000 for Date, so 60 becomes 60000 ms. A
            // missing date gives 0.
            notification.date = new Date(json.optLong("date") * 1000L);
            // read defaults to true, so a notification without the key is treated as already read.
            notification.isRead = json.optBoolean("read", true);
            JSONObject value = json.optJSONObject("value");

            // All the payload fields come from the nested value object. Without it, only id, date
            // and read are set.
            if (value != null) {
                notification.userId = value.optLong("document_id");
                notification.chatId = value.optLong("cI");
                notification.message = value.optString("alert");
                notification.imageName = value.optString("alert_original");
                notification.title = value.optString("t");
                notification.type = value.optString("type");
                value.optString("user_label");
                notification.timeStamp = value.optLong("user_world_id");
                notification.groupKey = value.optString("gI");
                notification.targetId = value.optLong("rI");
                value.optString("payload");
                value.optString("room_name");
                notification.commentId = value.optLong("lI");
                notification.challengeId = value.optLong("aI");
                notification.worldId = value.optLong("qI");
                notification.priority = value.optInt("wI");
                notification.imageUrl = value.optString("image");

                // deepLink, sender and category come from internal_link and are set only when that
                // object exists.
                JSONObject internalLink = value.optJSONObject("internal_link");
                if (internalLink != null) {
                    notification.deepLink = internalLink.optString("resource");
                    notification.sender = internalLink.optString("shortcut_tab_id");
                    notification.category = internalLink.optString("sub_type");
                }

                // Mentions become a map from id to label. A repeated id keeps the last label. A
                // mention that is not an object makes optJSONObject return null, and the call on
                // it throws; the outer catch then turns the whole result into null.
                HashMap<Long, String> mentions = new HashMap<>();
                JSONArray mentionArray = value.optJSONArray("mentions");
                if (mentionArray != null) {
                    for (int i = 0; i < mentionArray.length(); i++) {
                        mentions.put(mentionArray.optJSONObject(i).optLong("id"), mentionArray.optJSONObject(i).optString("label"));
                    }
                }
                notification.extras = mentions;
            }

            return notification;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void readQuestions(List<QuestionSet> questions, JSONArray jsonArray) {
        // Each element wraps its question as {"question": {...}}. Elements without it are skipped
        // silently, and non-object elements are printed and skipped.
        for (int n = 0; n < jsonArray.length(); ++n) {
            try {

                JSONObject questionJson = jsonArray.getJSONObject(n).optJSONObject("question");
                if (questionJson != null) {
                    QuestionSet question = new QuestionSet();
                    readQuestion(question,questionJson);
                    questions.add(question);
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean setLanguage(String newLanguage) {

        // Returns true only when the language actually changes, which also resets the translations
        // version; it returns false for null or the same language.
        AppLogger.info("[LANGUAGE MANAGER]: Preferred Language " + newLanguage);

        if (newLanguage != null) {

            LanguageList languageList = LanguageList.instance;
            // The current language code comes from the locale entry for the application's stored
            // language.
            String currentLanguage = AppUtils.localeEntryFor(0, ((WikiQuizApplication) BaseApplication.instance).language).code;

            // Checks whether the app's current language is one of the listed ones.
            boolean languageInList = false;
            for (Language entry : languageList.languages) {
                if (currentLanguage.equals(entry.code)) {
                    languageInList = true;
                    break;
                }
            }

            // "es_ES" is shortened to "es" only when the current language code is not in the
            // language list. For example, with a current code missing from the list, "es_ES"
            // becomes "es", while a listed current code leaves "es_ES" unchanged.
            if (languageInList == false) {

                if (newLanguage.equals("es_ES")) {
                    newLanguage = "es";
                }
            }
        }

        // The application language is set in both branches, even for null. Only the changing
        // branch also sets the translations version to 0 and returns true.
        if (newLanguage == null || newLanguage.equals(((WikiQuizApplication) BaseApplication.instance).language)) {

            ((WikiQuizApplication) BaseApplication.instance).setLanguage(newLanguage);
            return false;
        }
        else {

            ((WikiQuizApplication) BaseApplication.instance).setLanguage(newLanguage);

            // Update translations
            SettingsStore.getInstance().setTranslationsVersion(0L);
        }
        return true;
    }


    /** Returns the string for key, or "" for the literal text "null". */
    public static String getStringOrEmpty(JSONObject json, String key) {
        return optNonNullString(json, key);
    }

    public static void readUserDetails(User user, JSONObject json) throws JSONException {
        // Reads a profile by delegating to readUserProfile.
        readUserProfile(user, json);
    }

    public static void readUserObject(User user, JSONObject json) {
        // Delegates to readUser.
        readUser(user, json);
    }

    public static void readGame(ChallengeData game, JSONObject json) throws JSONException {
        // Delegates to readChallengeData and passes on its JSONException.
        readChallengeData(game, json);
    }

    /** Returns null if anything throws while reading. */
    public static PushMessage parseNotification(JSONObject json) {
        // Delegates to readNotification.
        return readNotification(json);
    }

    /**
     * Adds a document for each object of the array but the paths, which only a folder's list gets
     * the path data of (DocumentNavigator opens no path without it); an entry that fails to read
     * is skipped.
     */
    public static void readFriends(ArrayList<ContentItem> documents, JSONArray jsonArray) {
        // Entries are copied into a new array in their original order. A non-object entry is
        // dropped. The type test is exact and case-sensitive, so "path" or a missing type, which
        // reads as "", is kept.
        JSONArray found = new JSONArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            // entries of type PATH are not documents
            if (jsonArray.optJSONObject(i) != null && !jsonArray.optJSONObject(i).optString("type").equals("PATH")) {
                found.put(jsonArray.optJSONObject(i));
            }
        }
        readContentItems(documents, found);
    }
}
