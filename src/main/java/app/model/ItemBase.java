/*
 * Abstract synced record bound to ItemTable.itemTableInstance that exposes that table as both
 * schema and columns. getName reads the token column, and the creator rebuilds QuizTable records
 * from a parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class ItemBase extends SyncRecord {
	// The table under the name that the readers of these records use.
	public final QuizTableDefinition schema = (QuizTableDefinition) super.table;
    public QuizTableDefinition columns;

    /**
     * This passes whatever the last ItemTable constructor stored in itemTableInstance.
     */
    public ItemBase() {
        super(ItemTable.itemTableInstance);
        this.columns = (QuizTableDefinition) this.table;
    }

    public final String getName() {
        return (String) this.fieldValues.get(columns.tokenColumn);
    }

    public static final Parcelable.Creator<QuizTable> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel p0) {
            SyncRecord entity = new QuizTable();
            entity.readFields(p0);
            return entity;
        }

        @Override
        public final Object[] newArray(int size) {
            return new QuizTable[size];
        }
    };
}
