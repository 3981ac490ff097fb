/*
 * Orders gallery images ascending by their sort-order value: 2 against 5 gives -3, so 2 comes
 * first; null values throw on unboxing.
 */
package app.adapter;

import app.model.GalleryImageEntity;

import java.util.Comparator;

public final class GalleryComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ((Integer)((GalleryImageEntity)first).values.get(((GalleryImageEntity)first).schema.sortOrderColumn)) - ((Integer)((GalleryImageEntity)second).values.get((((GalleryImageEntity)second).schema.sortOrderColumn)));
    }
}
