package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.sync.ResolvableId;
import app.sync.SyncRecord;

/**
 * Base class for items that have an id, order, name and description.
 */
public abstract class BaseItem extends SyncRecord {

    /**
     * The creator builds DocumentQuestionCategory objects, not BaseItem, and fills them through
     * readFields.
     */
    public static final Parcelable.Creator<DocumentQuestionCategory> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel src) {
            DocumentQuestionCategory result = new DocumentQuestionCategory();
            result.readFields(src);
            return result;
        }

        @Override
        public final Object[] newArray(int size) {
            return new DocumentQuestionCategory[size];
        }
    };

    /**
     * Typed view of the inherited key table; the cast fails if that table is not a DocumentShareTimesTable.
     */
    public DocumentShareTimesTable keys = (DocumentShareTimesTable) table;

    public BaseItem() {
        super(SharedContext.instance);
    }

    /**
     * Returns null when no id is stored; otherwise the id as resolved by ResolvableId.
     */
    public final Long getId() {
        ResolvableId id = (ResolvableId) fieldValues.get(keys.idColumn);
        if (id == null) {
            return null;
        } else {
            return id.resolveId();
        }
    }

    /** Share-time options are ordered by their days; their description is their size. */
    public final Integer getOrder() {
        return (Integer) fieldValues.get(keys.daysColumn);
    }

    public final String getName() {
        return (String) fieldValues.get(keys.titleColumn);
    }

    public final String getDescription() {
        return (String) fieldValues.get(keys.sizeColumn);
    }
}
