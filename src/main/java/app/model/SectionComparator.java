/*
 * Comparator that orders ItemSections by ascending sort-order value.
 */
package app.model;

import java.util.Comparator;

/**
 * Orders a course's sections by the "order" value that ItemSection stores in its sort order
 * column; a section without one sorts after the ordered ones.
 */
public final class SectionComparator implements Comparator<ItemSection> {
    @Override
    public int compare(ItemSection first, ItemSection second) {
        Integer a = (Integer) first.fieldValues.get(first.table.sortOrderColumn);
        Integer b = (Integer) second.fieldValues.get(second.table.sortOrderColumn);
        // Example: 2 against null gives -1, null against 2 gives 1, and null against null gives 0,
        // so sections with no value gather at the end.
        if (a == null || b == null) return a == null ? (b == null ? 0 : 1) : -1;
        return a.compareTo(b);
    }
}
