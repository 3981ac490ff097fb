/*
 * Response holding parsed chat messages; the list starts empty rather than null.
 */
package app.requests;

import app.model.ChatMessage;

import java.util.ArrayList;

import service.ServiceResponse;

public final class ChatMessagesResult extends ServiceResponse {

    public ArrayList<ChatMessage> messages = new ArrayList<>();
}
