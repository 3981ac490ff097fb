/*
 * Orders ScreenFactory objects by comparing their getStatusCode values with compareTo; arguments
 * of any other type fail the casts.
 */
package app.model;

import java.util.Comparator;

public final class CategoryNameComparator implements Comparator
{
    @Override
    public final int compare(final Object o, final Object o2) {
        final ParcelableRecordBase first = (ScreenFactory)o;
        final ParcelableRecordBase second = (ScreenFactory)o2;
        return first.getStatusCode().compareTo(second.getStatusCode());
    }
}
