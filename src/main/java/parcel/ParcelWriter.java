/*
 * Writes a nullable Long as its decimal text, or as a null string when there is no value; for
 * example, 42 becomes "42".
 */
package parcel;

import android.os.Parcel;

/**
 * Writes values to a Parcel as text, null meaning no value, as SyncRecord reads them back.
 */
public final class ParcelWriter {
    public static void writeLong(Parcel parcel, Long value) {
        parcel.writeString(value != null ? value.toString() : null);
    }
}
