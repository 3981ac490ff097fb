/*
 * Orders StudySet items for sorting; elements of any other type fail the cast.
 */
package search;

import app.model.StudySet;

import java.util.Comparator;

/**
 * Sorts items by ratio, highest first.
 */
public final class ScoreComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        StudySet v1 = (StudySet) obj1;
        StudySet v2 = (StudySet) obj2;
        // With obj1 at 0.8 and obj2 at 0.5, the difference is -0.3, so -1 puts obj1 first.
        float fScoreDiff = v2.getRatio() - v1.getRatio();
        return (fScoreDiff < 0 ? -1 : (fScoreDiff == 0 ? 0 : 1));
    }
}
