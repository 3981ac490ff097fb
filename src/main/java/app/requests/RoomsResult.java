/*
 * Parsed chat rooms reply: the kept rooms, direct-room member ids, and unread totals split into
 * direct and group, plus overall.
 */
package app.requests;

import app.model.Conversation;

import java.util.ArrayList;

import service.ServiceResponse;

public final class RoomsResult extends ServiceResponse {

    public int total;
    public int directCount;
    public int groupCount;
    public ArrayList<Conversation> rooms = new ArrayList<>();
    public ArrayList roomIds = new ArrayList<>();
}
