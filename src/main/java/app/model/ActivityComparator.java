/*
 * Orders ItemSection objects ascending by the Integer each holds in its own table's
 * sortOrderColumn: values 3 and 7 give a difference of -4, so compare returns -1.
 */
package app.model;

import java.util.Comparator;

public final class ActivityComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        float difference = (((Integer)((ItemSection)first).fieldValues.get(((ItemSection)first).table.sortOrderColumn)).intValue() - ((Integer)((ItemSection)second).fieldValues.get(((ItemSection)second).table.sortOrderColumn)).intValue());
        return (difference < 0 ? -1 : (difference == 0 ? 0 : 1));
    }
}
