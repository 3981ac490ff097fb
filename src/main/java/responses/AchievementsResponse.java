/*
 * Carries the achievements list next to the inherited ServiceResponse status; callers check items
 * for null before iterating.
 */
package responses;

import app.model.EmptyRecord;

import java.util.ArrayList;

import service.ServiceResponse;

/**
 * Result of RequestParams kind 2 (GET_ACHIEVEMENTS). items is null when the body had no
 * "achievements" array.
 */
public final class AchievementsResponse extends ServiceResponse {
    public ArrayList<EmptyRecord> items;
}
