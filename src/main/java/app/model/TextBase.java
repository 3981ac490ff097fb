/*
 * Base record bound to TitleTable.instance, cast to LegalInfoTable, which TitleTable extends; its
 * parcel creator rebuilds GameResumeTable objects.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class TextBase extends SyncRecord {
    public static final Parcelable.Creator<GameResumeTable> CREATOR = new Parcelable.Creator<GameResumeTable>() {
        public final GameResumeTable createFromParcel(Parcel source) {
            GameResumeTable result = new GameResumeTable();
            result.readFields(source);
            return result;
        }

        public final GameResumeTable[] newArray(int size) {
            return new GameResumeTable[size];
        }
    };

    public LegalInfoTable data;

    /**
     * Title and name map crosswise: getTitle and setTitle use the body column, while getName and
     * setName use the title column. A value set by setTitle is read back by getTitle, not by
     * getName.
     */
    public final String getTitle() {
        return (String) this.fieldValues.get(this.data.bodyColumn);
    }

    public final String getName() {
        return (String) this.fieldValues.get(this.data.titleColumn);
    }

    public final void setTitle(String value) {
        this.fieldValues.put(this.data.bodyColumn, value);
    }

    public final void setName(String value) {
        this.fieldValues.put(this.data.titleColumn, value);
    }

    public TextBase() {
        super(TitleTable.instance);
        this.data = (LegalInfoTable) this.table;
    }
}
