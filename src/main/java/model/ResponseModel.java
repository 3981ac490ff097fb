package model;

import android.util.ArrayMap;

import app.model.ChatParticipant;

import java.util.List;

import service.ServiceResponse;

/**
 * Participant list with a lookup by id alongside it.
 */
public final class ResponseModel extends ServiceResponse {
    public List<ChatParticipant> items;
    public ArrayMap<Long, ChatParticipant> itemsById;
}
