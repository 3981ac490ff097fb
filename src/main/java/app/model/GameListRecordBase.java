package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.ResolvableId;
import app.sync.SyncRecord;

import java.util.ArrayList;

/**
 * Record base for a row of the own-poll document table (ReferenceTable); its games are the
 * results linked through the "games" relation.
 */
public abstract class GameListRecordBase extends SyncRecord {
	// The table under the name that the readers of these records use.
	public final OwnPollDocumentTable schema = (OwnPollDocumentTable) super.table;
    public static final Parcelable.Creator<GameSection> CREATOR = new Parcelable.Creator<GameSection>() {
        @Override
        public final GameSection createFromParcel(Parcel parcel) {
            GameSection record = new GameSection();
            record.readFields(parcel);
            return record;
        }

        @Override
        public final GameSection[] newArray(int size) {
            return new GameSection[size];
        }
    };

    public OwnPollDocumentTable gameListMapping;

    public GameListRecordBase() {
        super(ReferenceTable.instance);
        gameListMapping = (OwnPollDocumentTable) table;
    }

    public final Long getId() {
        ResolvableId id = (ResolvableId) fieldValues.get(gameListMapping.recordId);
        return id != null ? id.resolveId() : null;
    }

    public final void addGame(QuizResult2 game) {
        ArrayList<QuizResult2> games = getRelationList(gameListMapping.parentRelation);
        if (games == null) {
            games = new ArrayList<>();
            setRelation(gameListMapping.parentRelation, games);
        }
        games.add(game);
        if (transactional) {
            setRelationValue("games", games);
        }
    }

    /**
     * Loads the games whose own_poll_id is this poll's id on first read and caches them; without an id the list is
     * empty and not cached.
     */
    public final ArrayList<QuizResult2> getGames() {
        ArrayList<QuizResult2> games = getRelationList(gameListMapping.parentRelation);
        if (games != null) {
            return games;
        }
        if (getId() == null) {
            return new ArrayList<>();
        }
        boolean wasTransactional = transactional;
        transactional = false;
        DocumentGameTable gameTable = DatabaseHolder.current;
        games = gameTable.findByField(gameTable.ownPollIdColumn, getId());
        setRelation(gameListMapping.parentRelation, games);
        transactional = wasTransactional;
        return games;
    }
}
