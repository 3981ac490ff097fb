/*
 * Parcelable holder of a name and an id; writeToParcel writes them, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelPair implements Parcelable {
    public static final Creator<ParcelPair> CREATOR = new Creator<ParcelPair>() {
        public ParcelPair createFromParcel(Parcel parcel) {
            return new ParcelPair(parcel);
        }

        public ParcelPair[] newArray(int size) {
            return new ParcelPair[size];
        }
    };
    public String name;
    public long id;

    public ParcelPair() {
    }

    public ParcelPair(Parcel parcel) {
        // The reads must follow writeToParcel's order, String first and then long, or the fields
        // come back misaligned.
        this.name = parcel.readString();
        this.id = parcel.readLong();
    }

    /**
     * 0 means the parcel carries no special contents such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeLong(this.id);
    }
}
