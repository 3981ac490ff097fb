/*
 * Turns raw JSON replies into typed responses, the shape chosen by the kind passed in: 0 gives
 * chat messages, 1 a simple response, anything else the user directory configuration. Each branch
 * first lets the base parseResponse fill the common fields, then reads its own keys from the
 * base's lastResponse object. Entries that fail to parse are printed and skipped, so one bad entry
 * does not drop the rest.
 */
package app.requests;

import app.model.ChatMessage;
import app.model.CountedEntry;
import app.model.IntLabel;
import app.net.response.SimpleResponse;
import app.ui.GameJsonParser;
import directory.DirectoryConfigResponse;
import service.JsonResponseHandler;
import storage.SettingsStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChatResponseParser extends JsonResponseHandler {

    /**
     * Fixed at construction and selects the branch of convert.
     */
    public final int kind;

    @Override
    public Object convert(String responseData) {
        switch (this.kind){
            case 0:
                ChatMessagesResult response = new ChatMessagesResult();
                parseResponse(responseData, response);

                // Without a messages array the result keeps its empty list.
                final JSONArray messages = lastResponse.optJSONArray("messages");
                if (messages != null) {
                    ArrayList<ChatMessage> chatMessages = new ArrayList<>();
                    for (int i = 0; i < messages.length(); i++) {
                        try {
                            final JSONObject chatMessageObj = messages.getJSONObject(i);
                            // A non-object entry makes getJSONObject throw JSONException, which
                            // the catch prints before moving to the next entry.
                            if (chatMessageObj != null) {
                                final ChatMessage message = new ChatMessage(chatMessageObj);
                                chatMessages.add(message);
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                    response.messages = chatMessages;
                }
                return response;
            case 1:
                final SimpleResponse response2 = new SimpleResponse();
                parseResponse(responseData, response2);
                return response2;
            default:
                final DirectoryConfigResponse response3 = new DirectoryConfigResponse();
                parseResponse(responseData, response3);

                // Each level is read with opt methods and null checked, so a missing result,
                // configuration or filter list leaves groups unset.
                final JSONObject result = lastResponse.optJSONObject("result");
                final JSONObject userDirConfig = result != null ? result.optJSONObject("user_directory_configuration") : null;
                final JSONArray visibleCategories = userDirConfig != null ? userDirConfig.optJSONArray("visible_category_filters") : null;
                // An empty filter array also leaves groups unset.
                if (visibleCategories != null && visibleCategories.length() > 0) {

                    ArrayList<IntLabel> list = new ArrayList<>();
                    // Stored as a comma separated list of category codes
                    String storedVisibles = SettingsStore.getInstance().getString("KEY_USER_PRIVACY_VISIBLE_CATEGORIES");
                    ArrayList<Integer> visibles;
                    // A null stored value means no list: visibles stays null and every category is
                    // kept. An empty string gives an empty list, so no category is kept.
                    if (storedVisibles == null) {
                        visibles = null;
                    } else {
                        visibles = new ArrayList<>();
                        if (storedVisibles.length() > 0) {
                            // Empty parts are skipped, so "1,,3" gives [1, 3]; a non-numeric part
                            // makes parseInt throw NumberFormatException, which this method does
                            // not catch.
                            for (String part : storedVisibles.split(",")) {
                                if (part.length() != 0) {
                                    visibles.add(Integer.valueOf(Integer.parseInt(part)));
                                }
                            }
                        }
                    }
                    for (int i = 0; i < visibleCategories.length(); i++) {
                        try {
                            JSONObject group = visibleCategories.getJSONObject(i);
                            if (group != null) {
                                CountedEntry counted = new CountedEntry();
                                GameJsonParser.readGroup(counted, group);
                                // Keeps only categories whose code is in the stored list, or all
                                // when no list is stored, in the server's order.
                                if (visibles == null || visibles.contains(counted.code)) list.add(counted);
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Groups are set only when the filter array had entries, even if none of them
                    // passed the filter.
                    response3.groups = list;
                }
                return response3;
        }
    }

    public ChatResponseParser(int kind){
        this.kind = kind;
    }
}
