/*
 * Room record on DocumentTable3.instance that exposes its stored fields through typed getters and
 * two lazily loaded child lists. getMessages and getUsers return the cached relation list when one
 * is set. Otherwise, if the room has an id, they query the child table for rows linked to that id,
 * cache the result with setRelation and return it. addMessage, addUser and setMessages change the
 * cached lists and, while transactional is true, also record them with setRelationValue under
 * chat_messages or chat_users.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.sync.Column;
import app.sync.ResolvableId;
import app.sync.SyncRecord;

public abstract class ChatRoom extends SyncRecord {
	// The table under the name that the readers of these records use.
	public final ChatRoomTable schema = (ChatRoomTable) super.table;

	/**
	 * Holds the same table object as schema. Field initializers such as schema's run right after
	 * super(...) returns and before this assignment, so both casts see the table the super
	 * constructor set, and both throw ClassCastException if it is not a ChatRoomTable.
	 */
	public ChatRoomTable columns;

	public ChatRoom() {
        super(DocumentTable3.instance);
		this.columns =  (ChatRoomTable) table;
	}
	
	/**
	 * Unparcelling always produces a Conversation, filled by readFields.
	 */
	public static final Parcelable.Creator<Conversation> CREATOR = new Parcelable.Creator<Conversation>() {

        @SuppressWarnings("unchecked")
		@Override
        public Conversation createFromParcel(Parcel parcel) {
			Conversation result = new Conversation();
            result.readFields(parcel);
			return result;
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };

	public final String getContent() {
		return (String) fieldValues.get(columns.colorColumn);
	}

	public final void addMessage(ChatMessage child) {
		// A null list means nothing is cached yet, so a new list is registered before the child is
		// appended. Because the same list object stays cached, the add shows in later getMessages
		// calls without a reload. This never queries the database, so adding to a room whose
		// messages were never loaded starts a list holding only the new child.
		ArrayList<ChatMessage> array = (ArrayList) getRelationList(columns.chatMessagesRelation);
		if (array == null) {
			array = new ArrayList<>();
			setRelation(columns.chatMessagesRelation, array);
		}
		array.add(child);
		// In transactional mode the whole list, not just the new child, is passed to
		// setRelationValue.
		if (transactional) {
			setRelationValue("chat_messages", array);
		}
	}

	public final ArrayList<ChatMessage> getMessages() {
		ArrayList<ChatMessage> array = (ArrayList) getRelationList(columns.chatMessagesRelation);
		if (array == null) {
			// Without an id there is nothing to match, so an empty list is returned without being
			// cached, and a later call tries the query again.
			if (getParentIdValue() != null) {
				// transactional is saved, cleared for the load and then restored, so setRelation
				// below runs with it off.
				boolean transactionalStatus = this.transactional;
				this.transactional = false;
				ChatMessageTable relatedTable = AppHolder.appInstance;
				Column whereColumn = relatedTable.roomIdColumn;
				Long whereValue = getParentIdValue();
				ArrayList<ChatMessage> relationList = new ArrayList<>();
				// Messages are matched on their room_id link, the column chat_messages writes; the id
				// is bound as an argument. Rows whose deletedField is 'D' are skipped, and the
				// table's own order clause is appended.
				Cursor resultset = relatedTable.database.rawQueryArgs(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", relatedTable.tableName, whereColumn.columnName, relatedTable.deletedField.columnName, "D", relatedTable.orderClause()), new String[]{ whereValue.toString() });
				try {
					while (resultset.moveToNext()) {
						// readEntity returns null for a row without an id, and that null is added
						// to the list. If reading throws, the error is dropped and array stays
						// null, so null is cached and returned.
						ChatMessage record = (ChatMessage) relatedTable.readEntity(resultset);
						relationList.add(record);
					}
					array = relationList;
				} catch (Exception error) {
				} finally {
					// The cursor is closed whether the loop finishes or throws.
					if (resultset != null) resultset.close();
				}
				setRelation(columns.chatMessagesRelation, array);
				this.transactional = transactionalStatus;
			} else {
				array = new ArrayList<>();
			}
		}
		return array;
	}

	public final void addUser(User child) {
		ArrayList<User> array = (ArrayList) getRelationList(columns.chatUsersRelation);
		if (array == null) {
			array = new ArrayList<>();
			setRelation(columns.chatUsersRelation, array);
		}
		array.add(child);
		if (transactional) {
			setRelationValue("chat_users", array);
		}
	}

	public final ArrayList<User> getUsers() {
		ArrayList<User> array = (ArrayList) getRelationList(columns.chatUsersRelation);
		if (array == null) {
			// Same load-and-cache steps as getMessages, but rows are matched on SectionTable's
			// idColumn and cast to User.
			if (getParentIdValue() != null) {
				boolean transactionalStatus = this.transactional;
				this.transactional = false;
				SectionTable relatedTable = SectionTable.instance;
				Column whereColumn = relatedTable.idColumn;
				Long whereValue = getParentIdValue();
				ArrayList<User> relationList = new ArrayList<>();
				// Filters SectionTable rows by the room's id (UserTable's chatroom_parent link) with the same skip-'D' rule as getMessages.
				Cursor resultset = relatedTable.database.rawQueryArgs(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", relatedTable.tableName, whereColumn.columnName, relatedTable.deletedField.columnName, "D", relatedTable.orderClause()), new String[]{ whereValue.toString() });
				try {
					while (resultset.moveToNext()) {
						User record = (User) relatedTable.readEntity(resultset);
						relationList.add(record);
					}
					array = relationList;
				} catch (Exception error) {
				} finally {
					if (resultset != null) resultset.close();
				}
				setRelation(columns.chatUsersRelation, array);
				this.transactional = transactionalStatus;
			} else {
				array = new ArrayList<>();
			}
		}
		return array;
	}

	/**
	 * getType and getUnreadCount both return the Integer stored under totalUnreadMessagesColumn.
	 */
	public final Integer getType() {
		return (Integer) fieldValues.get(columns.totalUnreadMessagesColumn);
	}

	public final void setParentId(Long value) {
		// The id is stored wrapped in a ResolvableId tied to this table, or as null;
		// getParentIdValue and getId read it back through resolveId.
		fieldValues.put(columns.idColumn, value == null ? null : new ResolvableId(value, columns));
	}

	public final Long getParentIdValue() {
		ResolvableId link = (ResolvableId) fieldValues.get(columns.idColumn);
		return link == null ? null : link.resolveId();
	}

	public final String getStatus() {
		return (String) fieldValues.get(columns.titleColumn);
	}

	public final Boolean isActive() {
		return (Boolean) fieldValues.get(columns.writeEnabledColumn);
	}

	/**
	 * Unlike addMessage, the relation value is recorded before the cache is replaced; a null array
	 * is passed to both calls unchanged.
	 */
	public final void setMessages(ArrayList<ChatMessage> array) {
		if (transactional) {
			setRelationValue("chat_messages", array);
		}
		setRelation(columns.chatMessagesRelation, array);
	}

	public final Long getSendDate() {
		return (Long) fieldValues.get(columns.otherUserPointerColumn);
	}

	public final void setType(Integer value) {
		fieldValues.put(columns.totalUnreadMessagesColumn, value);
	}

    /**
     * Reads the same idColumn value as getParentIdValue, so both return the same Long.
     */
    public final Long getId() {
        ResolvableId id = (ResolvableId) fieldValues.get(columns.idColumn);
        return id != null ? id.resolveId() : null;
    }

	// The room's values under the names that the chat lists read; Conversation is the one kind of room.
	public final ArrayList<User> getMembers() { return getUsers(); }
	public final Integer getUnreadCount() { return getType(); }
	public abstract boolean isDirect();
	public abstract Integer getType2();
}
