/*
 * A synced record whose id comes from its own idColumn or, when that is empty, from the parent
 * reached through commentMadeRelation. setLinkedValue stores a new id and drops the cached parent,
 * so the stored id is used from then on. The other accessors read or write single columns, and
 * CREATOR rebuilds Comment objects from a Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.ResolvableId;
import app.sync.SyncRecord;

public abstract class ProfileRecord extends SyncRecord {
    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            SyncRecord comment = new Comment();
            comment.readFields(parcel);
            return comment;
        }

        @Override
        public final Object[] newArray(int size) {
            return new Comment[size];
        }
    };
    public CommentTable2 table = (CommentTable2) super.table;

    public ProfileRecord() {
        super(SessionTable.instance);
    }

    public final Long getLinkedValue() {
        ResolvableId linkedId = (ResolvableId)this.fieldValues.get(this.table.idColumn);
        Long value;
        if(linkedId == null) {
            // The relation value is cast to User, so a value of another type throws
            // ClassCastException; when there is no parent the result is null.
            ProfileRecordBase parent = (User)this.getRelation(this.table.commentMadeRelation);
            Long parentId;
            if(parent != null) {
                parentId = parent.getParentId();
            } else {
                parentId = null;
            }

            value = parentId;
        } else {
            value = linkedId.resolveId();
        }

        return value;
    }

    public final void setLinkedValue(Long value) {
        ResolvableId linkedId;
        if(value == null) {
            linkedId = null;
        } else {
            // A non-null id is wrapped with SectionTable.instance as its table, read at call time.
            linkedId = new ResolvableId(value, SectionTable.instance);
        }

        this.fieldValues.put(this.table.idColumn, linkedId);
        // Clearing the relation keeps a previously cached parent from being paired with the new
        // id.
        this.setRelation(this.table.commentMadeRelation, null);
    }

    public final String getLabel() {
        return (String)this.fieldValues.get(this.table.contentColumn);
    }

    public final Long getLimitValue() {
        return (Long)this.fieldValues.get(this.table.responseToIdColumn);
    }

    public final Long getRank() {
        return (Long)this.fieldValues.get(this.table.userIdColumn);
    }

    public final String getDescription() {
        return (String)this.fieldValues.get(this.table.usernameColumn);
    }

    public final void setLabel(String value) {
        this.fieldValues.put(this.table.contentColumn, value);
    }

    public final void setRank(Long value) {
        this.fieldValues.put(this.table.documentIdColumn, value);
    }

    public final Long getId() {
        // Unlike getLinkedValue, this has no parent fallback, so an empty idColumn gives null.
        ResolvableId id = (ResolvableId) fieldValues.get(table.idColumn);
        return id != null ? id.resolveId() : null;
    }
}
