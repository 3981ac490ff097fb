/*
 * CategoryRecord ordered by the integer in its sort column, with the icon column read as a URL
 * string.
 */
package app.model;

public final class SortableRecord extends CategoryRecord implements Comparable {
    /**
     * Subtracts the other record's sort value from this one's: 3 against 7 gives -4, so lower
     * values sort first. A missing value throws NullPointerException.
     */
    @Override
    public final int compareTo(Object obj) {
        Integer num = (Integer) this.fieldValues.get(this.columns.sortColumn);
        SortableRecord sortableRecord = (SortableRecord) obj;
        WorldAvatarTable categorySchema = sortableRecord.columns;
        return num.intValue() - ((Integer) sortableRecord.fieldValues.get(categorySchema.sortColumn)).intValue();
    }

    /** The avatar image's address. */
    public final String getUrl() {
        return (String) this.fieldValues.get(this.columns.iconColumn);
    }
}
