/*
 * Plain result holder that MyLevelResponseParser fills. Both levels stay null and progress stays 0
 * when the answer omits them, and categories stays null when there is no array.
 */
package mylevel;

import app.models.CategoryInfo;
import app.models.LevelInfo;

import java.util.List;

import service.ServiceResponse;

/**
 * The user's level (favoriteLevel), the level to reach next (currentLevel), the progress towards
 * it as a fraction from 0 to 1, and the user's answers and rate in each category.
 */
public final class MyLevelResponse extends ServiceResponse {
    public List<CategoryInfo> categories;
    public LevelInfo favoriteLevel;
    public LevelInfo currentLevel;
    public double progress;
}
