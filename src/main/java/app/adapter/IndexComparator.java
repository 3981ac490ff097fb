/*
 * Orders folders ascending by their sort-order value; a null value throws on unboxing.
 */
package app.adapter;

import app.model.Folder;

import java.util.Comparator;

public final class IndexComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ((Integer)((Folder)first).values.get(((Folder)first).schema.sortOrderColumn)) - ((Integer)((Folder)second).values.get(((Folder)second).schema.sortOrderColumn));
    }
}
