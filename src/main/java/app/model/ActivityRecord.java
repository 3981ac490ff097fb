/*
 * Base record for chat messages backed by the ChatMessageTable that AppHolder.appInstance
 * supplies, with typed accessors over the inherited fieldValues map keyed by that table's columns.
 * The constructor casts the bound table once into table9, which every accessor then uses, and
 * CREATOR rebuilds ChatMessage objects from a Parcel by letting readFields fill a fresh instance.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import app.sync.ResolvableId;
import app.sync.SyncRecord;

public abstract class ActivityRecord extends SyncRecord {
    /**
     * Unparcels into the concrete ChatMessage subclass, since this class is abstract; restoring
     * the fields is left to readFields.
     */
    public static final Parcelable.Creator<ChatMessage> CREATOR = new Parcelable.Creator<ChatMessage>() {
        @Override
        public final ChatMessage createFromParcel(Parcel parcel) {
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.readFields(parcel);
            return chatMessage;
        }

        @Override
        public final ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };

    public ChatMessageTable table9;

    public ActivityRecord() {
        super(AppHolder.appInstance);
        // Throws ClassCastException unless AppHolder.appInstance is a ChatMessageTable.
        this.table9 = (ChatMessageTable) this.table;
    }

    public final Long getUserId() {
        // An explicit id wins; the parent Conversation is consulted only when idColumn holds
        // nothing, and null comes back when neither is present.
        ResolvableId userId = (ResolvableId) this.fieldValues.get(table9.idColumn);
        if (userId == null) {
            // fall back to the id of the parent record
            Conversation conversation = (Conversation) this.getRelation(table9.chatroomParentRelation);
            if (conversation != null) {
                return conversation.getId();
            }
        } else {
            return userId.resolveId();
        }
        return null;
    }

    public final String getWorldName() {
        return (String) this.fieldValues.get(table9.payloadColumn);
    }

    public final Long getAvatarId() {
        return (Long) this.fieldValues.get(table9.roomIdColumn);
    }

    public final Date getCreatedAt() {
        return (Date) this.fieldValues.get(table9.sendDateColumn);
    }

    public final Integer getActivityType() {
        return (Integer) this.fieldValues.get(table9.typeColumn);
    }

    public final Long getSenderId() {
        return (Long) this.fieldValues.get(table9.userIdColumn);
    }

    public final void setWorldName(String worldName) {
        this.fieldValues.put(table9.payloadColumn, worldName);
    }

    /**
     * receiveDateColumn has no getter here; getCreatedAt reads sendDateColumn instead.
     */
    public final void setWorldTime(Date worldTime) {
        this.fieldValues.put(table9.receiveDateColumn, worldTime);
    }

    public final void setAvatarId(Long avatarId) {
        this.fieldValues.put(table9.roomIdColumn, avatarId);
    }

    public final void setCreatedAt(Date createdAt) {
        this.fieldValues.put(table9.sendDateColumn, createdAt);
    }

    public final void setActivityType(Integer activityType) {
        this.fieldValues.put(table9.typeColumn, activityType);
    }

    public final void setCommentId(Long commentId) {
        // userIdColumn is the same column getSenderId reads, so a value set here comes back from
        // getSenderId.
        this.fieldValues.put(table9.userIdColumn, commentId);
    }
}
