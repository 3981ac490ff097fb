/*
 * Orders screen tabs by ascending status code; both arguments must be ScreenFactory records.
 */
package app.model;

import java.util.Comparator;

public final class NameComparator implements Comparator {
    @Override
    public int compare(final Object o1, final Object o2) {
        return ((ParcelableRecordBase)((ScreenFactory) o1)).getStatusCode().compareTo(((ParcelableRecordBase)((ScreenFactory) o2)).getStatusCode());
    }
}
