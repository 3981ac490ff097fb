/*
 * Typed access to one gallery image row. Each getter reads its column from fieldValues through
 * schema, which is the base table cast to GalleryImageTable, and getLinks reads the shortcut
 * relation. CREATOR rebuilds a GalleryImageEntity from a Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.ResolvableId;
import app.sync.SyncRecord;

import java.util.ArrayList;

/**
 * Record base for a row of the gallery image table (AppInstance2); schema is that table, cast so
 * its columns can be reached.
 */
public abstract class ChildListRecordBase extends SyncRecord {
    /**
     * Reading a Parcel always yields a GalleryImageEntity, whose readFields restores the values.
     */
    public static final Parcelable.Creator<GalleryImageEntity> CREATOR = new Parcelable.Creator<GalleryImageEntity>() {
        @Override
        public final GalleryImageEntity createFromParcel(Parcel parcel) {
            GalleryImageEntity image = new GalleryImageEntity();
            image.readFields(parcel);
            return image;
        }

        @Override
        public final GalleryImageEntity[] newArray(int size) {
            return new GalleryImageEntity[size];
        }
    };

    public GalleryImageTable schema;

    public ChildListRecordBase() {
        // AppInstance2.instance must be set before any record is built, and table must be a
        // GalleryImageTable, or the cast throws.
        super(AppInstance2.instance);
        schema = (GalleryImageTable) table;
    }

    public final Long getId() {
        // The id is stored as a ResolvableId; a missing value gives null rather than throwing.
        ResolvableId id = (ResolvableId) fieldValues.get(schema.idColumn);
        return id != null ? id.resolveId() : null;
    }

    public final Integer getSortOrder() {
        return (Integer) fieldValues.get(schema.sortOrderColumn);
    }

    /** The image file's address. */
    public final String getTextField() {
        return (String) fieldValues.get(schema.fileColumn);
    }

    public final Long getSize() {
        return (Long) fieldValues.get(schema.sizeColumn);
    }

    public final Long getWidth() {
        return (Long) fieldValues.get(schema.widthColumn);
    }

    public final Long getHeight() {
        return (Long) fieldValues.get(schema.heightColumn);
    }

    public final ArrayList<ShortcutItem> getLinks() {
        return getRelationList(schema.shortcutRelation);
    }
}
