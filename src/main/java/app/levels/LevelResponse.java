/*
 * Adds one parsed HashtagItem field, level, to the common response fields of ServiceResponse.
 */
package app.levels;

import app.model.HashtagItem;

import service.ServiceResponse;

/**
 * The user's level; it stays null when the response had no "level" object.
 */
public final class LevelResponse extends ServiceResponse {
    public HashtagItem level;
}
