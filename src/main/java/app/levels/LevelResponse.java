package app.levels;

import app.model.HashtagItem;

import service.ServiceResponse;

/**
 * The user's level and the next one; each stays null when the response had no "level" or
 * "next_level" object.
 */
public final class LevelResponse extends ServiceResponse {
    public HashtagItem level;
    public HashtagItem nextLevel;
}
