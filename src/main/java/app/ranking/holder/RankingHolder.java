/*
 * Process-wide holder whose public fields carry the chosen ranking, an id and a group from one
 * screen to the next.
 */
package app.ranking.holder;

import app.ranking.model.Ranking;
import app.ranking.model.RankingGroup;

/**
 * Hands the chosen ranking, and then the chosen category and group, on to the ranking detail
 * screens, which read them here rather than from intent extras.
 */
public final class RankingHolder {

    /**
     * Created when the class loads, so getInstance always returns the same object, and its fields
     * keep their values until overwritten.
     */
    private static final RankingHolder instance = new RankingHolder();

    public Ranking ranking;
    public Long fragmentId;
    public RankingGroup selectedItem;

    public static RankingHolder getInstance() {
        return instance;
    }
}
