/*
 * Abstract synced record bound to GameInstanceHolder.instance, viewing its table as a
 * DocumentQuestionCategoryTable to reach a document owner id and a linked question-category item.
 * The linked-item getter keeps a cached relation consistent with the stored id, resolving the id
 * and loading the entity from SchemaHolder.current on a miss. Each id setter stores a ResolvableId
 * and clears the matching cached relation so the next read reloads it.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.sync.ResolvableId;
import app.sync.SyncRecord;

public abstract class OwnedRecord extends SyncRecord {

    public static final Parcelable.Creator<ThemeBackgroundTable2> CREATOR = new Parcelable.Creator<ThemeBackgroundTable2>() {
        @Override
        public ThemeBackgroundTable2 createFromParcel(Parcel in) {

            ThemeBackgroundTable2 e = new ThemeBackgroundTable2();
            e.readFields(in);

            return e;
        }

        @Override
        public ThemeBackgroundTable2[] newArray(int size) {
            return new ThemeBackgroundTable2[size];
        }
    };
    public DocumentQuestionCategoryTable columns;

    public OwnedRecord() {
        super(GameInstanceHolder.instance);
        // The cast requires the table set by the superclass to be a DocumentQuestionCategoryTable,
        // or construction throws.
        columns = (DocumentQuestionCategoryTable) table;
    }

    public final ColoredSection getLinkedItem() {
        ColoredSection obj = (ColoredSection) getRelation(columns.questionCategoryRelation);
        // A stored id, if present, wins; otherwise the id is taken from the cached relation object
        // itself.
        ResolvableId resId = (ResolvableId) fieldValues.get(columns.questionCategoryIdColumn);

        Long id;
        if (resId == null) {
            ColoredSection current = (ColoredSection) getRelation(columns.questionCategoryRelation);
            id = current != null ? current.getId() : null;
        } else {
            id = resId.resolveId();
        }
        // A cached relation that no longer matches the stored id is dropped
        if (obj != null) {
            // Compared null-safely with the cached object's id; a cached object without an id is
            // stale once an id is stored.
            if (obj.getId() == null ? id == null : obj.getId().equals(id)) {
                return obj;
            }
            setRelation(columns.questionCategoryRelation, null);
        }

        if (id != null) {
            // A null lookup result is cached as null and returned, so the next call looks the id
            // up again.
            obj = (ColoredSection) SchemaHolder.current.findEntity(id);
            setRelation(columns.questionCategoryRelation, obj);
            return obj;
        }

        return null;
    }

    public final void setOwnerId(Long value) {
        fieldValues.put(columns.documentIdColumn, value == null ? null : new ResolvableId(value, DocumentTable2.documentTable));
        setRelation(columns.documentRelation, null);
    }

    public final void setLinkedId(Long value) {
        fieldValues.put(columns.questionCategoryIdColumn, value == null ? null : new ResolvableId(value, SchemaHolder.current));
        setRelation(columns.questionCategoryRelation, null);
    }

}
