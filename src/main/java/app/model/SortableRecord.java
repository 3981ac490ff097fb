package app.model;

public final class SortableRecord extends CategoryRecord implements Comparable {
    /**
     * Orders by sort order; both values must be set, or unboxing throws NullPointerException, and
     * subtraction can overflow for far-apart values.
     */
    @Override
    public final int compareTo(Object obj) {
        Integer num = (Integer) this.fieldValues.get(this.columns.sortOrderColumn);
        SortableRecord sortableRecord = (SortableRecord) obj;
        CategorySchema categorySchema = sortableRecord.columns;
        return num.intValue() - ((Integer) sortableRecord.fieldValues.get(categorySchema.sortOrderColumn)).intValue();
    }
}
