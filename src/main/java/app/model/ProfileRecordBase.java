/*
 * Typed getters and setters over a synced user row: each reads or writes one UserTable column in
 * the inherited fieldValues map, so that map holds all of the record's state, keyed by column. The
 * id is stored as a ResolvableId and resolved when read. The level is a relation that is loaded on
 * first read from the page table by the stored level id, then cached. Several methods are other
 * names for the same column or getter.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.ResolvableId;
import app.sync.SyncRecord;

/**
 * Record base for a row of the user table (SectionTable); profileTable is that table, cast so its
 * columns can be reached.
 */
public abstract class ProfileRecordBase extends SyncRecord {
	// The table under the names that the readers of these records use.
	public final UserTable columns = (UserTable) super.table;
    /**
     * Builds an empty User and hands the parcel to readFields to fill it; newArray only sizes an
     * array of User.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public final User createFromParcel(Parcel parcel) {
            User user = new User();
            user.readFields(parcel);
            return user;
        }

        @Override
        public final User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * The same object as the inherited table, held as a UserTable; the constructor assigns it
     * after the superclass constructor has run.
     */
    public UserTable profileTable;

    public ProfileRecordBase() {
        // Every record of this kind uses the one SectionTable instance; the cast below throws
        // ClassCastException if that instance is not a UserTable.
        super(SectionTable.instance);
        profileTable = (UserTable) table;
    }

    public final Long getId() {
        // The id column holds a ResolvableId rather than a Long; an unset id returns null and
        // resolveId is not called.
        ResolvableId id = (ResolvableId) fieldValues.get(profileTable.idColumn);
        return id != null ? id.resolveId() : null;
    }

    public final Long getParentId() {
        // Returns the record's own id, because there is no separate parent column.
        return getId();
    }

    public final void setParentId(Long id) {
        // Writes the id column itself, so it replaces the record's own id; null clears it, and any
        // other value is wrapped in a ResolvableId bound to this table.
        fieldValues.put(profileTable.idColumn, id == null ? null : new ResolvableId(id, profileTable));
    }

    public final Long getLongProperty() {
        // Reads the user's world-id column; the cast expects a Long to be stored there.
        return (Long) fieldValues.get(profileTable.userWorldIdColumn);
    }

    public final void setLongProperty(Long value) {
        fieldValues.put(profileTable.userWorldIdColumn, value);
    }

    public final String getIcon() {
        return (String) fieldValues.get(profileTable.iconColumn);
    }

    public final void setIcon(String icon) {
        fieldValues.put(profileTable.iconColumn, icon);
    }

    public final String getUsername() {
        return (String) fieldValues.get(profileTable.usernameColumn);
    }

    public final void setUsername(String username) {
        fieldValues.put(profileTable.usernameColumn, username);
    }

    public final String getName() {
        return (String) fieldValues.get(profileTable.nameColumn);
    }

    public final void setName(String name) {
        fieldValues.put(profileTable.nameColumn, name);
    }

    public final String getSurname() {
        // Reads the last-name column that setLastName writes.
        return (String) fieldValues.get(profileTable.lastNameColumn);
    }

    public final void setLastName(String lastName) {
        fieldValues.put(profileTable.lastNameColumn, lastName);
    }

    public final String getEmail() {
        return (String) fieldValues.get(profileTable.emailColumn);
    }

    public final void setEmail(String email) {
        fieldValues.put(profileTable.emailColumn, email);
    }

    public final String getPhone() {
        return (String) fieldValues.get(profileTable.phoneColumn);
    }

    public final void setPhone(String phone) {
        fieldValues.put(profileTable.phoneColumn, phone);
    }

    public final void setFollowing(Boolean following) {
        fieldValues.put(profileTable.followingColumn, following);
    }

    public final void setFollowers(Integer followers) {
        fieldValues.put(profileTable.followersColumn, followers);
    }

    public final void setRank(Integer rank) {
        fieldValues.put(profileTable.rankColumn, rank);
    }

    public final Integer getPoints() {
        // Reads the points column that setTotalPoints writes.
        return (Integer) fieldValues.get(profileTable.pointsColumn);
    }

    public final void setTotalPoints(Integer points) {
        fieldValues.put(profileTable.pointsColumn, points);
    }

    public final void setStars(Integer stars) {
        // Star count is stored in the challenges-won column.
        fieldValues.put(profileTable.numChallengesWonColumn, stars);
    }

    public final void setScore(Integer score) {
        // Score is stored in the total question points column.
        fieldValues.put(profileTable.totalQuestionPointsColumn, score);
    }

    /**
     * The cached level; a user read from the database has only its level_id, and its level is
     * read from the level table and cached.
     */
    public final HashtagItem getLevel() {
        // Loads only when no level is cached and a level id is stored; a user with no level id
        // returns null without querying the page table.
        if (getRelation(profileTable.levelRelation) == null && getFieldValue(profileTable.levelIdColumn) != null) {
            setRelation(profileTable.levelRelation, PageTable.instance.findEntity(getFieldValue(profileTable.levelIdColumn)));
        }
        return (HashtagItem) getRelation(profileTable.levelRelation);
    }

    /**
     * Keeps the level as the cached level relation, and its id as the user's level_id.
     */
    public final void setGame(HashtagItem level) {
        setRelation(profileTable.levelRelation, level);
        // Also stores the level's page id so that a reload from the database finds the same level;
        // level must not be null, because getPageId is called on it.
        setFieldValue(profileTable.levelIdColumn, level.getPageId());
    }

    /** The user's level record, as the challenge screens read it. */
    public final HashtagItem resolveGame() {
        // Another name for getLevel, so it shares the same lazy load and cache.
        return getLevel();
    }

    public final String getPhoto() {
        // The photo is read from the icon column.
        return getIcon();
    }
}
