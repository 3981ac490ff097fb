/*
 * Base record bound to MainApp.instance, whose table must be a DocumentationDifficultyTable. It
 * exposes three columns as Long values, and its parcel creator rebuilds PlaceholderTable objects.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.ResolvableId;
import app.sync.SyncRecord;

public abstract class LinkBase extends SyncRecord {
    public static final Parcelable.Creator<PlaceholderTable> CREATOR = new Parcelable.Creator<PlaceholderTable>() {
        public final PlaceholderTable createFromParcel(Parcel source) {
            PlaceholderTable result = new PlaceholderTable();
            result.readFields(source);
            return result;
        }

        public final PlaceholderTable[] newArray(int size) {
            return new PlaceholderTable[size];
        }
    };

    public DocumentationDifficultyTable data;

    /**
     * The id column holds a ResolvableId, not a number; an absent value gives null, and otherwise
     * resolveId supplies the Long.
     */
    public final Long getRefId() {
        ResolvableId ref = (ResolvableId) this.fieldValues.get(this.data.idColumn);
        return ref == null ? null : ref.resolveId();
    }

    /**
     * Both plain Long getters return null for an absent value and throw ClassCastException if
     * another type is stored.
     */
    public final Long getTimestamp() {
        return (Long) this.fieldValues.get(this.data.completionTimeColumn);
    }

    public final Long getCreatedAt() {
        return (Long) this.fieldValues.get(this.data.pointsColumn);
    }

    public LinkBase() {
        super(MainApp.instance);
        this.data = (DocumentationDifficultyTable) this.table;
    }
}
