/*
 * Parses responses for five requests, picked by the type given at construction: 0 reads game tries
 * and completion, 1 builds a link preview, 2 rebuilds the shared folder list, 3 collects tag
 * strings, and any other value reads notifications with an unread count. Every branch calls
 * parseResponse first and then reads resultObject, except the folder branch, which reads the
 * result array from lastResponse. Bad entries in the tag and notification loops are printed and
 * skipped, while in the folder branch one bad entry fails the whole response.
 */
package app.content;

import app.net.response.SimpleResponse;
import app.model.Folder;
import app.model.LinkPreview;
import app.notifications.NotificationsResult;
import app.rankdetail.RankDetailResult;
import app.tags.TagsResult;
import app.ui.GameJsonParser;
import push.notification.PushMessage;
import service.JsonResponseHandler;
import service.ServiceResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameResponseParser extends JsonResponseHandler {
    /**
     * Fixed branch selector for convert; any value outside 0 to 3 means notifications.
     */
    public final int type;

    // The result type depends on the request this parser was created for
    @Override
    public final Object convert(String rawResult) {
        int i = 0;
        JSONArray jsonArray;
        switch (this.type) {
            case 0:
                GameStatusResult result = new GameStatusResult();
                parseResponse(rawResult, result);
                if (this.resultObject != null) {
                    // optInt and optBoolean default to 0 and false, so missing keys read as no
                    // tries and not completed.
                    result.tries = this.resultObject.optInt("tries");
                    result.gameCompleted = this.resultObject.optBoolean("game_completed");
                }
                return result;
            case 1:
                RankDetailResult rankDetailResult = new RankDetailResult();
                parseResponse(rawResult, rankDetailResult);
                if (this.resultObject != null) {
                    rankDetailResult.linkPreview = new LinkPreview(this.resultObject);
                }
                return rankDetailResult;
            case 2:
                ServiceResponse folderListResult = new SimpleResponse();
                parseResponse(rawResult, folderListResult);
                try {
                    // Reads the top-level result array from lastResponse; a null lastResponse
                    // throws here and lands in the catch, clearing success.
                    jsonArray = this.lastResponse.optJSONArray("result");
                    if (jsonArray != null) {
                        ArrayList<Folder> newList = new ArrayList();
                        while (i < jsonArray.length()) {
                            // An entry that is not an object makes getJSONObject throw, which
                            // aborts the whole list.
                            newList.add(new Folder(jsonArray.getJSONObject(i), false, ""));
                            i++;
                        }
                        // Assigned only after every entry parsed, so the static Folder.allFolders
                        // is either fully replaced or left as it was; a missing array also leaves
                        // it unchanged.
                        Folder.allFolders = newList;
                    }
                    return folderListResult;
                } catch (Exception e) {
                    e.printStackTrace();
                    folderListResult.success = false;
                    return folderListResult;
                }
            case 3:
                TagsResult tagsResult = new TagsResult();
                parseResponse(rawResult, tagsResult);
                if (this.resultObject != null) {
                    JSONArray tags = this.resultObject.optJSONArray("tags");
                    if (tags != null) {
                        ArrayList<String> tagList = new ArrayList();
                        // A non-string entry is printed and skipped; i advances outside the try,
                        // so the loop still moves on.
                        while (i < tags.length()) {
                            try {
                                String tag = tags.getString(i);
                                if (tag != null) {
                                    tagList.add(tag);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            i++;
                        }
                        tagsResult.tags = tagList;
                        return tagsResult;
                    }
                    // Reached only when resultObject exists but has no tags array; a null
                    // resultObject returns without clearing success.
                    tagsResult.success = false;
                }
                return tagsResult;
            default:
                NotificationsResult notificationsResult = new NotificationsResult();
                parseResponse(rawResult, notificationsResult);
                try {
                    if (this.resultObject != null) {
                        jsonArray = this.resultObject.optJSONArray("notifications");
                        if (jsonArray != null) {
                            ArrayList<PushMessage> notifications = new ArrayList();
                            // Each notification is parsed in its own try, so a bad entry is
                            // dropped and the rest are kept.
                            for (int i2 = 0; i2 < jsonArray.length(); i2++) {
                                try {
                                    JSONObject notification = jsonArray.getJSONObject(i2);
                                    if (notification != null) {
                                        notifications.add(GameJsonParser.readNotification(notification));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            notificationsResult.notifications = notifications;
                            // success is forced true whenever the array is present, whatever
                            // parseResponse set.
                            notificationsResult.success = true;
                        }
                        // Read even when the notifications array is missing, defaulting to 0.
                        notificationsResult.unreadCount = this.resultObject.optInt("total_unread");
                    }
                    return notificationsResult;
                } catch (Exception e) {
                    e.printStackTrace();
                    notificationsResult.success = false;
                    return notificationsResult;
                }
        }
    }

    public GameResponseParser(int type) {
        this.type = type;
    }
}
