/*
 * A synced record bound to AppInstanceHolder.instance whose table is read through columns as a
 * DocumentationTestTable. Its games relation is loaded lazily from DatabaseHolder.current by the
 * resolved document id and cached on the record, and addGame appends to that same cached list.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.sync.ResolvableId;
import app.sync.SyncRecord;

public abstract class ChatBase extends SyncRecord {

    public ChatBase() {
        super(AppInstanceHolder.instance);
    }

    // Adds a played game to the games relation.
    public final void addGame(QuizResult2 game) {
        // The list is stored in the relation before the game is added, so later calls and getGames
        // see the same list object.
        ArrayList<QuizResult2> gameList = (ArrayList<QuizResult2>) getRelationList(columns.gamesRelation);
        if(gameList == null) {
            gameList = new ArrayList<QuizResult2>();
            setRelation(columns.gamesRelation, gameList);
        }
        gameList.add(game);
        // When transactional is on, the whole list is also passed to setRelationValue under the
        // key games.
        if(transactional) {
            setRelationValue("games", gameList);
        }
    }

    public final ArrayList<QuizResult2> getGames()	{
        ArrayList<QuizResult2> element;
        ArrayList<QuizResult2> games = (ArrayList<QuizResult2>) getRelationList(columns.gamesRelation);
        if(games == null) {
            if(resolveDocumentId() != null) {
                // transactional is switched off only while the list is fetched and cached, then
                // restored to its earlier value.
                boolean temp = transactional;
                transactional = false;
                DocumentGameTable table = DatabaseHolder.current;
                element = table.findByField(table.idColumn, resolveDocumentId());
                setRelation(columns.gamesRelation, element);
                transactional = temp;
            } else {
                // With no id, a new empty list is returned without caching it, so each call gets a
                // fresh list.
                element = new ArrayList<QuizResult2>();
            }
        } else {
            element = games;
        }
        return element;
    }

    public final Long resolveDocumentId() {
        // The id field takes precedence; the parent ContentItem's owner id is used only when the
        // id is unset, and with neither the result is null.
        ResolvableId temp = (ResolvableId) fieldValues.get(columns.id);
        if(temp == null) {
            ContentItem documentSet = (ContentItem) getRelation(columns.documentParentRelation);
            if(documentSet != null) {
                return documentSet.getOwnerId();
            }
        } else {
            return temp.resolveId();
        }
        return null;
    }

    public final Integer getCount() {
        return (Integer) fieldValues.get(columns.maximumTries);
    }

    public final Double getRatio() {
        return (Double) fieldValues.get(columns.minimumQualification);
    }

    public final Integer getType() {
        return (Integer) fieldValues.get(columns.numQuestions);
    }

    public final Integer getStatus() { 
        return (Integer) fieldValues.get(columns.tries);
    }

    /**
     * Field initializers run after the superclass constructor, so table is already set here; a
     * table that is not a DocumentationTestTable throws ClassCastException when the record is
     * built.
     */
    public DocumentationTestTable columns = (DocumentationTestTable) table;
    
    public static final Parcelable.Creator<QuizSession> CREATOR = new Parcelable.Creator() {
        @Override
        public final QuizSession createFromParcel(Parcel in) {
            QuizSession  _object = new QuizSession();
            _object.readFields(in);
            return _object;
        }

        @Override
        public final QuizSession[] newArray(int size) {
            return new QuizSession[size];
        }
    };
}
