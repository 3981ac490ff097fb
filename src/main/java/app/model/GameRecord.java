/*
 * A synced record that holds a list of ContentItem documents through the table's sectionJoin
 * relation, along with several Boolean columns and a section id. getDocuments loads that list from
 * the document table on first use and caches it on the record, and addDocument appends to the
 * cached list, creating it when absent. CREATOR rebuilds ItemSection objects from a Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.sync.ResolvableId;
import app.sync.SyncRecord;

public abstract class GameRecord extends SyncRecord {
	// The table under the name that the readers of these records use.
	public final SectionTable2 schema = (SectionTable2) super.table;
    public static final Parcelable.Creator<ItemSection> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            SyncRecord record = new ItemSection();
            record.readFields(parcel);
            return record;
        }

        @Override
        public final Object[] newArray(int size) {
            return new ItemSection[size];
        }
    };
    /**
     * Initialized after the superclass constructor has run, so it holds whatever that constructor
     * left in table; the cast throws ClassCastException if that is not a SectionTable2.
     */
    public SectionTable2 table = (SectionTable2) super.table;

    public GameRecord() {
        super(SessionHolder3.instance);
    }

    /**
     * No stored documents are loaded first: with nothing cached this starts an empty list, and a
     * later getDocuments returns that list without querying. When the record is transactional, the
     * whole list is also passed to setRelationValue under has_document.
     */
    public final void addDocument(ContentItem document) {
        ArrayList documents = this.getRelationList(this.table.sectionJoin);
        if(documents == null) {
            documents = new ArrayList<>();
            this.setRelation(this.table.sectionJoin, documents);
        }

        documents.add(document);
        if(this.transactional) {
            this.setRelationValue("has_document", documents);
        }

    }

    public final ArrayList<ContentItem> getDocuments() {
        ArrayList documents = this.getRelationList(this.table.sectionJoin);
        if(documents == null) {
            if(this.getLinkedId() != null) {
                // load from the database without marking the record as changed
                boolean wasTransactional = this.transactional;
                this.transactional = false;
                DocumentTableBase itemTable = DocumentTable2.documentTable;
                documents = itemTable.queryChildrenByColumn(itemTable.ownedBySectionColumn, this.getLinkedId());
                this.setRelation(this.table.sectionJoin, documents);
                this.transactional = wasTransactional;
            } else {
                // Without a linked id nothing is queried and this empty list is not stored, so
                // documents added to it are not kept on the record.
                documents = new ArrayList<>();
            }
        }

        return documents;
    }

    public final Long getLinkedId() {
        ResolvableId linkedId = (ResolvableId)this.fieldValues.get(this.table.idColumn);
        // Returns null when idColumn holds no value; otherwise the ResolvableId supplies the id.
        return linkedId == null?null:linkedId.resolveId();
    }

    /**
     * Each accessor reads or writes one column directly; the hidden pair share hasAccordionColumn
     * and the archived pair share hasViewAllColumn, so a set value reads back as stored.
     */
    public final Boolean getHiddenFlag() {
        return (Boolean)this.fieldValues.get(this.table.hasAccordionColumn);
    }

    public final Boolean getArchivedFlag() {
        return (Boolean)this.fieldValues.get(this.table.hasViewAllColumn);
    }

    public final String getSectionId() {
        return (String)this.fieldValues.get(this.table.sectionIdColumn);
    }

    public final void setHiddenFlag(Boolean value) {
        this.fieldValues.put(this.table.hasAccordionColumn, value);
    }

    public final void setPinnedFlag(Boolean value) {
        this.fieldValues.put(this.table.hasCompletionColumn, value);
    }

    public final void setLockedFlag(Boolean value) {
        this.fieldValues.put(this.table.hasContentsCounterColumn, value);
    }

    public final void setMutedFlag(Boolean value) {
        this.fieldValues.put(this.table.hasProgressBarColumn, value);
    }

    public final void setArchivedFlag(Boolean value) {
        this.fieldValues.put(this.table.hasViewAllColumn, value);
    }
}
