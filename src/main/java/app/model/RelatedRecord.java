/*
 * Base record for the table held by CategoryTableHolder, storing two ids as ResolvableId values,
 * each paired with a cached relation object. Setting an id clears the matching cache.
 * getResolvedItem returns the cached subject only while its id still matches; otherwise it looks
 * the subject up again through SchemaHolder.current and caches the result.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.ResolvableId;
import app.sync.SyncRecord;

public abstract class RelatedRecord extends SyncRecord {
    public GameQuestionCategoryTable relationColumns;

    public final void setParentId(Long value) {
        ResolvableId idTmp;
        // A null value clears the parent id; otherwise the id is resolved against
        // ThemeContextHolder.current. Clearing the cached relation keeps it from outliving the new
        // id.
        idTmp = !(value == null) ? new ResolvableId(value, ThemeContextHolder.current) : null;
        this.fieldValues.put(this.relationColumns.gameIdColumn, idTmp);
        this.setRelation(this.relationColumns.gameRelation, null);
    }

    public final void setSubjectId(Long value) {
        ResolvableId idTmp;
        idTmp = !(value == null) ? new ResolvableId(value, SchemaHolder.current) : null;
        this.fieldValues.put(this.relationColumns.questionCategoryIdColumn, idTmp);
        this.setRelation(this.relationColumns.questionCategoryRelation, null);
    }

    public RelatedRecord() {
        super(CategoryTableHolder.instance);
        // The holder's table must be a GameQuestionCategoryTable, or this cast throws
        // ClassCastException.
        this.relationColumns = (GameQuestionCategoryTable) table;
    }

    public final ColoredSection getResolvedItem() {
        ColoredSection current = (ColoredSection) this.getRelation(this.relationColumns.questionCategoryRelation);
        ResolvableId idTmp = (ResolvableId) this.fieldValues.get(this.relationColumns.questionCategoryIdColumn);
        Long id;
        // Without a stored id, the id is taken from the cached relation object, or is null if
        // nothing is cached.
        if (idTmp == null) {
            FolderRecord related = (ColoredSection) this.getRelation(this.relationColumns.questionCategoryRelation);
            if (related != null) {
                id = related.getId();
            } else {
                id = null;
            }
        } else {
            id = idTmp.resolveId();
        }

        if (!(current == null)) {
            // Compared null-safely with the cached subject's id.
            if (!(current.getId() == null ? id == null : current.getId().equals(id))) {
                // A cached subject with another id is dropped: a cached id of 5 against a stored
                // id of 7 discards it and looks up 7.
                this.setRelation(this.relationColumns.questionCategoryRelation, null);
            } else {
                return current;
            }
        }

        if (id != null) {
            SchemaHolder tmpSchemaHolder = SchemaHolder.current;
            // The lookup result is cached even when it is null.
            current = (ColoredSection) tmpSchemaHolder.findEntity(id);
            this.setRelation(this.relationColumns.questionCategoryRelation, current);
            return current;
        } else {
            return null;
        }
    }

    public static final Parcelable.Creator<FolderSummary> CREATOR = new Parcelable.Creator<FolderSummary>() {
        @Override
        public final FolderSummary createFromParcel(Parcel parcel) {
            // Builds an empty FolderSummary and fills it from the parcel with readFields.
            FolderSummary summaryTmp = new FolderSummary();
            summaryTmp.readFields(parcel);
            return summaryTmp;
        }

        @Override
        public final FolderSummary[] newArray(int size) {
            return new FolderSummary[size];
        }
    };

}
