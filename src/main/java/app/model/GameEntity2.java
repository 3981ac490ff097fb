/*
 * Abstract record bound to GameTable2.instance whose getters read Integer values from fieldValues
 * under IndividualGameResumeTable columns; CREATOR rebuilds StringEntity objects from a Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class GameEntity2 extends SyncRecord {
    /**
     * Field initialisers run after SyncRecord's constructor, so this cast reads this.table as that
     * constructor left it; GameTable2 extends IndividualGameResumeTable.
     */
    public IndividualGameResumeTable individualGameResumeTable = (IndividualGameResumeTable) this.table;
    public static final Parcelable.Creator<StringEntity> CREATOR = new Parcelable.Creator<StringEntity>() {
        @Override
        public final StringEntity createFromParcel(Parcel parcel) {
            StringEntity entity = new StringEntity();
            entity.readFields(parcel);
            return entity;
        }

        @Override
        public final StringEntity[] newArray(int i) {
            return new StringEntity[i];
        }
    };

    public GameEntity2() {
        super(GameTable2.instance);
    }

    /**
     * Returns null when no value is stored and throws ClassCastException if the value is not an
     * Integer; the other getters behave alike.
     */
    public final Integer getOwnerId() {
        return (Integer) this.fieldValues.get(this.individualGameResumeTable.correctAnswersColumn);
    }

    public final Integer getStatus() {
        return (Integer) this.fieldValues.get(this.individualGameResumeTable.pointsColumn);
    }

    public final Integer getRole() {
        return (Integer) this.fieldValues.get(this.individualGameResumeTable.incorrectAnswersColumn);
    }
}
