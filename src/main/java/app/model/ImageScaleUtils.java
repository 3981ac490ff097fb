/*
 * Two static helpers: one sorts an ImageView's scale type into two groups, the other registers a
 * column on a LevelTable.
 */
package app.model;

import android.widget.ImageView;

import app.sync.Column;

public final class ImageScaleUtils {

    public static int getScaleCategory(ImageView imageView) {
        // Returns 1 for the FIT modes and CENTER_INSIDE, and 2 for CENTER, CENTER_CROP and MATRIX.
        switch (imageView.getScaleType()) {
            case FIT_CENTER:
            case FIT_XY:
            case FIT_START:
            case FIT_END:
            case CENTER_INSIDE:
                return 1;
            default:
                return 2;
        }
    }

    public static Column addColumn(LevelTable table, Column column) {
        // The column passed in is the one registered; the returned value is a new, blank Column.
        table.addField(column);
        return new Column();
    }
}
