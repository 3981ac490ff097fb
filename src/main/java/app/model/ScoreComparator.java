/*
 * Orders ContentItem objects by ascending order field, returning -1, 0 or 1.
 */
package app.model;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {

    // Comparator interface requires defining compare method.
    @Override
    public int compare(Object objA, Object objB) {
        ContentItem a = (ContentItem) objA;
        ContentItem b = (ContentItem) objB;
        // With a.order 3 and b.order 7 the difference is -4, so the result is -1.
        float score = a.order - b.order;

        return (score < 0) ? -1 : (score == 0 ? 0 : 1);
    }
}
