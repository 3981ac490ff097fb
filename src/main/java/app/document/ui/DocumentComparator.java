/*
 * Orders content items by rating, highest first: compare returns -1 when A's rating exceeds B's,
 * so 4.5 sorts before 3.0, and equal ratings give 0.
 */
package app.document.ui;

import app.model.ContentItem;

import java.util.Comparator;

public final class DocumentComparator implements Comparator {

    @Override
    public final int compare(Object objA, Object objB) {
        ContentItem documentA = (ContentItem) objA;
        ContentItem documentB = (ContentItem) objB;

        float float1 = documentB.getRating().floatValue();
        float float2 = documentA.getRating().floatValue();
        return float1-float2 < 0 ? -1 : float1-float2 == 0 ? 0 : 1;
    }
}
