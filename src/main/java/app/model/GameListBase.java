/*
 * Abstract synced record bound to AppSingleton.instance and viewed as a DocumentOwnGameTable,
 * holding a lazily loaded list of QuizResult2 games. The owner id comes from its own id column or,
 * when that is unset, from the parent document relation. getGames uses that id to query
 * DatabaseHolder.current and caches the rows as the games relation, which addGame also extends. A
 * Parcelable creator rebuilds GameSettings records.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.ResolvableId;
import app.sync.SyncRecord;

import java.util.ArrayList;

public abstract class GameListBase extends SyncRecord {
    public DocumentOwnGameTable columns;

    public GameListBase() {
        super(AppSingleton.instance);
        this.columns = (DocumentOwnGameTable) this.table;
    }

    /**
     * The list is created and registered on the first add. In transactional mode the whole list is
     * also passed to setRelationValue under "games".
     */
    public final void addGame(final QuizResult2 game) {
        ArrayList<QuizResult2> gameRelation = this.getRelationList(columns.parentGameRelation);
        if (gameRelation == null) {
            gameRelation = new ArrayList<QuizResult2>();
            this.setRelation(columns.parentGameRelation, gameRelation);
        }
        gameRelation.add(game);
        if (this.transactional) {
            this.setRelationValue("games", gameRelation);
        }
    }

    /**
     * Loads the games whose own_game_id is the owner id lazily with transactional off, then caches
     * them. With no owner id, an empty list is returned but not cached.
     */
    public final ArrayList<QuizResult2> getGames() {
        ArrayList<QuizResult2> games = this.getRelationList(columns.parentGameRelation);
        if (games == null) {
            Long parentId = this.getOwnerId();
            if (parentId != null) {
                // The flag is cleared for the query and put back from this saved value afterwards.
                boolean transactionEnabled = this.transactional;
                this.transactional = false;
                DocumentGameTable documentGameTable = DatabaseHolder.current;
                games = documentGameTable
                        .findByField(documentGameTable.ownGameIdColumn, this.getOwnerId());
                this.setRelation(columns.parentGameRelation, games);
                this.transactional = transactionEnabled;
            } else {
                games = new ArrayList<QuizResult2>();
            }
        }
        return games;
    }

    /**
     * With no id value set, the id is taken from the parent document through
     * documentParentRelation; it is null when there is no parent either.
     */
    public final Long getOwnerId() {
        ResolvableId idValue = (ResolvableId) this.fieldValues.get(columns.idColumn);
        if (idValue == null) {
            StudySet parentDocument = (ContentItem) this.getRelation(columns.documentParentRelation);
            if (parentDocument != null) {
                return parentDocument.getOwnerId();
            }
            return null;
        }
        return idValue.resolveId();
    }

    public final String getName() {
        return (String) this.fieldValues.get(columns.gameModeColumn);
    }

    public final Integer getRound() {
        return (Integer) this.fieldValues.get(columns.maximumTriesColumn);
    }

    public final Integer getNumQuestions() {
        return (Integer) this.fieldValues.get(columns.numQuestionsColumn);
    }

    public final Integer getPosition() {
        return (Integer) this.fieldValues.get(columns.userRankColumn);
    }

    /**
     * Builds GameSettings instances and fills them with readFields.
     */
    public static final Parcelable.Creator<GameSettings> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel p0) {
            SyncRecord entity = new GameSettings();
            entity.readFields(p0);
            return entity;
        }

        @Override
        public final Object[] newArray(int size) {
            return new GameSettings[size];
        }
    };
}
