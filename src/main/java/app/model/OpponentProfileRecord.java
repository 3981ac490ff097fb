/*
 * Binds records to OptionTable.optionTable's table, cast to WorldProfileCustomizationTable, and
 * builds one from a server JSON object. The JSON constructor takes the world id from the session's
 * document id and reads ten show columns by their column names. It then saves the record, so
 * building one writes it.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import app.sync.Column;
import app.sync.SyncRecord;

/**
 * A row of the world profile customization table (OptionTable): which parts of an opponent's and
 * of one's own profile a world shows.
 */
public final class OpponentProfileRecord extends SyncRecord {
    public static final Parcelable.Creator<OpponentProfileRecord> CREATOR = new Parcelable.Creator<OpponentProfileRecord>() {
        @Override
        public final OpponentProfileRecord createFromParcel(Parcel parcel) {
            OpponentProfileRecord record = new OpponentProfileRecord();
            record.readFields(parcel);
            return record;
        }

        @Override
        public final OpponentProfileRecord[] newArray(int size) {
            return new OpponentProfileRecord[size];
        }
    };

    public WorldProfileCustomizationTable schema;

    public OpponentProfileRecord() {
        super(OptionTable.optionTable);
        schema = (WorldProfileCustomizationTable) table;
    }

    /**
     * The world's profile customization as the server sends it: one flag per column, under the
     * column's name; a missing flag hides that part.
     */
    public OpponentProfileRecord(JSONObject json, UserSession session) throws JSONException {
        // this() must run first, so that schema is set before its columns are read.
        this();
        Long worldId = session.getDocumentId();
        fieldValues.put(schema.worldIdColumn, worldId);
        // Example: a JSON with only one of these ten column names set to true yields that column
        // true and the other nine false.
        for (Column column : new Column[] {schema.showOpponentProfileColumn, schema.showOpponentEmailColumn,
                schema.showOpponentNameColumn, schema.showOpponentPhoneColumn, schema.showProfileSummaryColumn,
                schema.showProfileGroupsColumn, schema.showProfileKnowledgeColumn, schema.showProfileLevelColumn,
                schema.showProfileChallengesColumn, schema.showProfileRankingsColumn}) {
            fieldValues.put(column, json.optBoolean(column.columnName, false));
        }
        // save() runs inside the constructor, after every column value is set.
        save();
    }
}
