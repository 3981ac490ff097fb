/*
 * Gives typed access to a SyncRecord whose values live in the inherited fieldValues map, keyed by
 * columns of a QuestionCategoryTable held in table2. The constructor binds the record to
 * SchemaHolder.current, so a SchemaHolder must be constructed before any FolderRecord. Each getter
 * casts the stored value to its return type and returns null for a column that was never set.
 * CREATOR rebuilds ColoredSection objects from a Parcel by calling readFields on a fresh instance.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import app.sync.Column;
import app.sync.ResolvableId;
import app.sync.SyncRecord;

public abstract class FolderRecord extends SyncRecord {
    public QuestionCategoryTable table2;
    public static final Parcelable.Creator<ColoredSection> CREATOR = new Parcelable.Creator() {
        @Override
        public final ColoredSection createFromParcel(Parcel parcel) {
            ColoredSection coloredSection = new ColoredSection();
            coloredSection.readFields(parcel);
            return coloredSection;
        }

        @Override
        public final ColoredSection[] newArray(int i) {
            return new ColoredSection[i];
        }
    };

    /**
     * A non-null id is stored wrapped in a ResolvableId tied to table2; null stores a null value
     * under the key instead of removing it.
     */
    public final void setId(Long l) {
        HashMap<Column, Object> hashMap = this.fieldValues;
        QuestionCategoryTable questionCategoryTable = this.table2;
        hashMap.put(questionCategoryTable.oidColumn, l != null ? new ResolvableId(l, questionCategoryTable) : null);
    }

    /**
     * Null when no id is stored; otherwise resolveId on the stored ResolvableId supplies the
     * result.
     */
    public final Long getId() {
        ResolvableId resolvableId = (ResolvableId) this.fieldValues.get(this.table2.oidColumn);
        return resolvableId == null ? null : resolvableId.resolveId();
    }

    public final String getDescription() {
        return (String) this.fieldValues.get(this.table2.colorColumn);
    }

    public final void setDescription(String str) {
        this.fieldValues.put(this.table2.colorColumn, str);
    }

    public final String getUrl() {
        return (String) this.fieldValues.get(this.table2.iconListColumn);
    }

    public final void setSubtitle(String str) {
        this.fieldValues.put(this.table2.darkColorColumn, str);
    }

    public final String getLabel() {
        return (String) this.fieldValues.get(this.table2.iconColumn);
    }

    public final void setLabel(String str) {
        this.fieldValues.put(this.table2.iconColumn, str);
    }

    public final String getTitle() {
        return (String) this.fieldValues.get(this.table2.nameColumn);
    }

    public final void setTitle(String str) {
        this.fieldValues.put(this.table2.nameColumn, str);
    }

    public final Integer getPendingQuestions() {
        return (Integer) this.fieldValues.get(this.table2.pendingQuestionsColumn);
    }

    /**
     * The stored value must be a Float; any other type throws ClassCastException here.
     */
    public final Float getRating() {
        return (Float) this.fieldValues.get(this.table2.progressColumn);
    }

    public final Integer getCount() {
        return (Integer) this.fieldValues.get(this.table2.sortOrderColumn);
    }

    public FolderRecord() {
        super(SchemaHolder.current);
        // Caches the inherited table under its QuestionCategoryTable type so the accessors can
        // reach its columns.
        this.table2 = (QuestionCategoryTable) this.table;
    }
}
