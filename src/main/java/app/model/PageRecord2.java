/*
 * Abstract base for page-style records bound to PageTable.instance, reading and writing
 * fieldValues through the LevelTable columns held in table12. CREATOR rebuilds HashtagItem objects
 * from a Parcel with readFields, and page ids are stored wrapped in a ResolvableId so they can be
 * resolved on read.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.ResolvableId;
import app.sync.SyncRecord;

public abstract class PageRecord2 extends SyncRecord {
    public static final Parcelable.Creator<HashtagItem> CREATOR = new Parcelable.Creator<HashtagItem>() {
        @Override
        public final HashtagItem createFromParcel(Parcel parcel) {
            HashtagItem hashtagItem = new HashtagItem();
            hashtagItem.readFields(parcel);
            return hashtagItem;
        }

        @Override
        public final HashtagItem[] newArray(int size) {
            return new HashtagItem[size];
        }
    };

    public LevelTable table12;

    public PageRecord2() {
        super(PageTable.instance);
        // PageTable extends LevelTable, so the cast holds once a PageTable has been constructed
        // and has set instance.
        this.table12 = (LevelTable) this.table;
    }

    public final Long getPageId() {
        ResolvableId pageId = (ResolvableId) this.fieldValues.get(table12.idColumn);
        // An unset id yields null instead of calling resolveId.
        if (pageId == null) return null;
        return pageId.resolveId();
    }

    public final String getTitle() {
        return (String) this.fieldValues.get(this.table12.colorColumn);
    }

    public final String getBody() {
        return (String) this.fieldValues.get(this.table12.iconColumn);
    }

    public final Integer getPageNumber() {
        return (Integer) this.fieldValues.get(this.table12.levelRankColumn);
    }

    /**
     * nameColumn has a getter but no setter here.
     */
    public final String getLabel() {
        return (String) this.fieldValues.get(this.table12.nameColumn);
    }

    public final void setTitle(String title) {
        this.fieldValues.put(this.table12.colorColumn, title);
    }

    public final void setBody(String body) {
        this.fieldValues.put(this.table12.iconColumn, body);
    }

    public final void setPageNumber(Integer pageNumber) {
        this.fieldValues.put(this.table12.levelRankColumn, pageNumber);
    }

    public final void setPageId(Long pageId) {
        // The ResolvableId is bound to table12; passing null stores null, which getPageId then
        // returns as null.
        this.fieldValues.put(table12.idColumn, pageId == null ? null : new ResolvableId(pageId, table12));
    }
}
