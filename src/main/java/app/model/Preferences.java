/*
 * Reads six typed column values of a synced record whose table comes from AppHolder2.instance: the
 * constructor hands that table to SyncRecord, then keeps the inherited table field, cast to
 * FolderTable2, in schema3, and each getter casts the value that fieldValues holds under one of
 * schema3's columns.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class Preferences extends SyncRecord {

	public FolderTable2 schema3;

	public Preferences() {
		super(AppHolder2.instance);
		schema3 = (FolderTable2)table;
	}

	public final String getTitle() {
		return (String) fieldValues.get(schema3.backgroundImageColumn);
	}

	public final Boolean isEnabled() {
		return (Boolean) fieldValues.get(schema3.showTileBackgroundColumn);
	}

	public final Float getOpacity() {
		return (Float) fieldValues.get(schema3.tileBackgroundOpacityColumn);
	}

	public final Integer getLevel() {
		return (Integer) fieldValues.get(schema3.backgroundImageSizeColumn);
	}

	public final String getSubtitle() {
		return (String) fieldValues.get(schema3.canvasColorColumn);
	}

	public final String getNote() {
		return (String) fieldValues.get(schema3.iconTintColumn);
	}

	/**
	 * Rebuilds a TileStyle from a parcel by creating an empty one and letting readFields fill it;
	 * newArray only allocates the array.
	 */
	public static final Parcelable.Creator<TileStyle> CREATOR =
			new Parcelable.Creator<TileStyle>() {
				@Override
				public TileStyle createFromParcel(Parcel in) {
					TileStyle obj = new TileStyle();
					obj.readFields(in);
					return obj;
				}
				@Override
				public TileStyle[] newArray(int size) {
					return new TileStyle[size];
				}
			};
}
