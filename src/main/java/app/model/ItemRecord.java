/*
 * Base SyncRecord bound to ThemeSessionHolder.current when constructed, exposing its table cast to
 * WorldPrivacyConfigTable under both schema and table3. CREATOR rebuilds UserPrivacySettings
 * objects from a Parcel through readFields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class ItemRecord extends SyncRecord {
	// The table under the name that the readers of these records use.
	public final WorldPrivacyConfigTable schema = (WorldPrivacyConfigTable) super.table;
    public WorldPrivacyConfigTable table3;
    public static final Parcelable.Creator<UserPrivacySettings> CREATOR = new Parcelable.Creator() {
        @Override
        public final UserPrivacySettings createFromParcel(Parcel parcel) {
            UserPrivacySettings userPrivacySettings = new UserPrivacySettings();
            userPrivacySettings.readFields(parcel);
            return userPrivacySettings;
        }

        @Override
        public final UserPrivacySettings[] newArray(int i) {
            return new UserPrivacySettings[i];
        }
    };

    public ItemRecord() {
        super(ThemeSessionHolder.current);
        // Field initializers run right after super(...), so schema already holds this same cast
        // table when table3 is assigned.
        this.table3 = (WorldPrivacyConfigTable) this.table;
    }
}
