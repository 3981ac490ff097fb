/*
 * Applies the result of a chat service call to ChatActivity, choosing the work by the action
 * string. On success it attaches fetched documents to messages, uploads a chat document, merges a
 * page of messages into the list and adapter, or checks a room for newer messages. A null or
 * failed response falls into a separate branch that clears loading and reports the error. Runs
 * that still leave work pending skip hiding the loading indicator, and a later call finishes the
 * job.
 */
package app.chatui;

import android.view.View;

import app.model.ActivityRecord;
import app.model.ChatMessage;
import app.model.Conversation;
import app.model.User;
import app.requests.ChatMessagesResult;
import app.requests.RoomsResult;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import app.util2.StringUtils;
import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.iseazy.esgapp.R;
import points.PointsResponse;
import policy.DocumentResult;
import service.ServiceResponse;

import java.util.ArrayList;

/**
 * A {@link Runnable} that covers chat response actions.
 * It is used to determine which actions to take for the output of services.
 *
 * <p>See the {@link ChatActivity} definition
 * and its usage(s) for more details.
 *
 * @see Runnable
 */
public final class ChatResponseHandler implements Runnable {
    /**
     * Target activity. The handler reads and writes its lists, adapter, paging state and flags
     * directly.
     */
    public final ChatActivity chatActivity;
    public final ServiceResponse response;
    public final String action;

    public ChatResponseHandler(ChatActivity activity, ServiceResponse output, String act) {
        chatActivity = activity;
        response = output;
        action = act;
    }

    @Override
    public final void run() {
        ChatActivity activity = chatActivity;
        ServiceResponse output = response;
        String act = action;
        ArrayList<User> admins = ChatActivity.chatUsers;
        // Set when nothing else is pending, so the loading indicator can be hidden
        boolean loaded = false;

        // A null response takes the failure branch, the same as one with success false.
        if (output != null && output.success) {
            switch (act) {
                // Copies the fetched document into every activity type 2 message whose world name
                // parses to the same id.
                case "GET_USER_DOCUMENT":
                    DocumentResult result = (DocumentResult) output;
                    try {
                        for (ChatMessage message : activity.messageList) {
                            // Activity type 2 marks document messages whose world name holds the
                            // document id; a non-numeric name throws and is only logged.
                            if (message.getActivityType().equals(2)) {
                                long documentId = Long.parseLong(message.getWorldName());
                                if (Long.valueOf(documentId).equals(result.document.getId()))
                                    message.document = result.document;
                            }
                        }
                        // Sorting happens inside the try block, so a parse failure skips the sort.
                        activity.sortMessages(activity.messageList);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // While message ids are still pending, the next read is chained and the
                    // indicator stays up. Only once none remain is the list shown.
                    if (activity.pendingMessageIds.size() > 0)
                        activity.markNextMessageRead();
                    else {
                        activity.adapter.notifyDataSetChanged();
                        activity.scrollToInitialPosition();
                        activity.recyclerView.setVisibility(View.VISIBLE);
                        loaded = true;
                    }
                    break;
                // The upload sheet's loading indicator is hidden first. The attachment then takes
                // the title field's text as its name before it is passed on.
                case "UPLOAD_DOCUMENTATION_CHAT":
                    activity.hideLoading2();
                    PointsResponse activityResult = (PointsResponse) output;
                    activityResult.attachment.name = activity.titleView.getText().toString();
                    AppLogger.log("UPLOAD_DOCUMENTATION_CHAT: " + activityResult.toString());
                    // Posted to the activity's handler. SendDocumentRunnable passes the attachment
                    // to uploadSheet.onUploadFinished.
                    activity.handler.post(new SendDocumentRunnable(activity, activityResult));
                    break;
                case "CHAT_MESSAGES":
                    ChatMessagesResult res = (ChatMessagesResult) output;

                    ArrayList<ChatMessage> newMessages = new ArrayList<>(res.messages);
                    // The paging cursor becomes the smallest user id in this page. An empty page
                    // leaves it at Long.MAX_VALUE.
                    activity.pagingCursor = Long.MAX_VALUE;
                    for (ChatMessage message : newMessages) {
                        if (message.getUserId() < activity.pagingCursor)
                            activity.pagingCursor = message.getUserId();
                    }

                    // A load started from CHAT_ROOMS sets loading, which replaces the whole list
                    // instead of adding to it.
                    if (activity.loading)
                        activity.messageList.clear();
                    if (newMessages.size() > 0)
                        activity.messageList.addAll(newMessages);

                    // When paging into an adapter that already has items, only the new page is
                    // sorted and put at the front of the adapter. Otherwise the full list is
                    // sorted and set on the adapter.
                    if (activity.adapter.getItemCount() != 0 && !activity.loading) {
                        activity.sortMessages(newMessages);
                        activity.adapter.messages.addAll(0, newMessages);
                        activity.adapter.removeHiddenMessages();
                    } else {
                        activity.sortMessages(activity.messageList);
                        activity.adapter.setMessages(activity.messageList);
                    }


                    // A reload triggered by CHAT_ROOMS ends by adding the stored pending message
                    // as incoming, then clearing the flag.
                    if (activity.loading) {
                        activity.addIncomingMessage(activity.pendingMessage, activity.pendingMessage.getSenderId());
                        activity.loading = false;
                        activity.recyclerView.setVisibility(View.VISIBLE);
                        loaded = true;
                    } else {
                        activity.adapter.notifyDataSetChanged();
                        // The pending ids are rebuilt from the adapter's type 2 messages.
                        // Non-numeric world names are logged and skipped.
                        activity.pendingMessageIds = new ArrayList<>();
                        for (ActivityRecord message : activity.adapter.messages) {
                            if (message.getActivityType().equals(2)) {
                                try {
                                    long mid = Long.parseLong(message.getWorldName());
                                    activity.pendingMessageIds.add(mid);
                                } catch (NumberFormatException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        if (activity.pendingMessageIds.size() > 0)
                            activity.markNextMessageRead();
                        else {

                            activity.scrollToInitialPosition();
                            activity.recyclerView.setVisibility(View.VISIBLE);
                            loaded = true;
                        }
                    }
                    break;
                // loaded starts true, so the indicator is hidden unless a newer message sets off a
                // reload.
                case "CHAT_ROOMS":
                    RoomsResult roomsResult = (RoomsResult) output;

                    loaded = true;
                    // Only the room whose id matches roomId is examined, and the loop stops after
                    // it.
                    for (Conversation converstation : roomsResult.rooms) {
                        if (activity.roomId != converstation.getId())
                            continue;

                        if (converstation.getMessages().size() > 0) {
                            ChatMessage msg = (ChatMessage) converstation.getMessages().get(0);
                            // When the room's first message has a different user id from
                            // lastMessage, that message is stored as pending and up to 25 messages
                            // are requested from its id. The CHAT_MESSAGES branch completes this.
                            if (!msg.getUserId().equals(activity.lastMessage.getUserId())) {
                                activity.loading = true;
                                activity.pendingMessage = (ChatMessage) converstation.getMessages().get(0);
                                activity.loadMessages(((ChatMessage) converstation.getMessages().get(0)).getUserId(), 25L);
                                loaded = false;
                            }
                        }
                        break;
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Failures always hide the loading indicator and clear the loading flag, whatever the
            // action.
            activity.hideLoading2();
            activity.loading = false;
            switch (act) {
                case "GET_USER_DOCUMENT":
                case "CHAT_MESSAGES":
                    // A server message is shown only when it is non-empty, and the list is made
                    // visible in any case.
                    if (output != null && !StringUtils.isEmpty(output.message))
                        activity.showMessage(activity, output.message);
                    activity.recyclerView.setVisibility(View.VISIBLE);
                    break;
                case "UPLOAD_DOCUMENTATION_CHAT":
                    activity.showAlert(activity, "", TranslationUtils.getTranslation(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_AL_SUBIR_EL_DOCUMENTO));
                    // After the error alert, MultiTaskRunnable case 0 resets the upload sheet to
                    // step 1.
                    activity.handler.post(new MultiTaskRunnable(activity, 0));
                    break;
                default:
                    break;
            }
        }

        // In the failure branch loaded stays false, but the indicator has already been hidden
        // above.
        if (loaded)
            activity.hideLoading2();
    }
}
