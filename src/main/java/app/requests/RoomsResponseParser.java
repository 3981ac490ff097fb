/*
 * Turns raw JSON replies into typed responses by kind: 0 gives chat rooms with unread counts, 1 a
 * category list, anything else an updated user. The rooms branch keeps rooms that have members or
 * are of type 3 or 4, collects the first member id of direct rooms, and splits unread counts into
 * direct and group totals. It also stores the kept rooms in the static Conversation.conversations.
 * Entries that fail to parse are printed and skipped.
 */
package app.requests;

import app.model.Conversation;
import app.model.CountedEntry;
import app.model.IntLabel;
import app.model.User;
import app.model.UserSession;
import app.ui.GameJsonParser;
import app.ui.SessionManager;
import categories.CategoryListResponse;
import profile.UserUpdateResponse;
import service.JsonResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RoomsResponseParser extends JsonResponseHandler {

    /**
     * Fixed at construction and selects the branch of convert.
     */
    public final int kind;

    @Override
    public Object convert(String responseData) {
        switch (this.kind){
            case 0:
                RoomsResult response = new RoomsResult();
                parseResponse(responseData, response);

                final JSONArray rooms = lastResponse.optJSONArray("rooms");

                ArrayList<Conversation> chatRooms = new ArrayList<>();
                ArrayList<Long> userIds = new ArrayList<>();
                int[] counts = new int[]{0, 0};

                // With no rooms array none of the response fields below are written, so the result
                // keeps total 0 and an empty room list.
                int chatroomCount = 0;
                int chatUnreadCount = 0;

                if (rooms != null) {
                    int groupPendings = 0;
                    int directPendings = 0;

                    for (int i = 0; i < rooms.length(); i++) {
                        try {
                            final JSONObject roomObj = rooms.getJSONObject(i);
                            if (roomObj != null) {
                                final Conversation room = new Conversation(roomObj);
                                // Rooms with no members are dropped unless their type is 3 or 4.
                                if (room.getMembers().size() != 0
                                        || room.getType2().equals(3)
                                        || room.getType2().equals(4)) {

                                    chatRooms.add(room);
                                    if (room.isDirect()) userIds.add(room.getMembers().get(0).getLongProperty());

                                    // For an agent, a type-4 room counts as direct when it has
                                    // members and the first member's parent id differs from the
                                    // current user's id. Every other kept room counts as group.
                                    // For example, an agent's type-4 room with 2 unread and a
                                    // member under another parent adds 2 to directPendings.
                                    if (SessionManager.getInstance().getCurrentUser().isAgent() && room.getType2().equals(4)) {
                                        if (room.getMembers().size() != 0 && !room.getMembers().get(0).getParentId().equals(SessionManager.getInstance().getCurrentUser().getLongProperty())) {
                                            directPendings += room.getUnreadCount();
                                        } else {
                                            groupPendings += room.getUnreadCount();
                                        }
                                    } else {
                                        groupPendings += room.getUnreadCount();
                                    }
                                }
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                    counts = new int[]{directPendings, groupPendings};
                    // With support enabled the total is direct plus group, e.g. 2 + 5 = 7;
                    // otherwise it is group alone, 5. directCount and groupCount are written
                    // either way.
                    if (UserSession.getCurrent().isSupportEnabled()) {
                        chatUnreadCount = directPendings + groupPendings;
                    } else {
                        chatUnreadCount = groupPendings;
                    }
                    chatroomCount = counts[1];

                    response.total = chatUnreadCount;
                    response.directCount = counts[0];
                    response.groupCount = chatroomCount;

                    response.rooms = chatRooms;
                    response.roomIds = userIds;

                    // The static list is replaced only when a rooms array was present, so code
                    // reading Conversation.conversations sees the last such parse.
                    Conversation.conversations = chatRooms;
                }
                return response;
            case 1:
                final CategoryListResponse response2 = new CategoryListResponse();
                parseResponse(responseData, response2);

                // Every parsed category is kept here, with no visibility filter.
                final JSONArray array = lastResponse.optJSONArray("result");
                if (array != null) {
                    ArrayList<IntLabel> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject group = array.getJSONObject(i);
                            if (group != null) {
                                CountedEntry counted = new CountedEntry();
                                GameJsonParser.readGroup(counted, group);
                                list.add(counted);
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                    response2.entries = list;
                }
                return response2;
            default:
                final UserUpdateResponse response3 = new UserUpdateResponse();
                parseResponse(responseData, response3);

                // resultObject comes from the base parse; the user is set only when it holds a
                // user object.
                if (resultObject != null) {
                    final JSONObject responseUser = resultObject.optJSONObject("user");
                    if (responseUser != null) {
                        User user = new User();
                        GameJsonParser.readUser(user, responseUser);
                        response3.user = user;
                    }
                }
                return response3;
        }
    }

    public RoomsResponseParser(int kind){
        this.kind = kind;
    }
}
