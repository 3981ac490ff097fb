/*
 * Describes the chat_room table for the sync layer. The constructor sets its name, sync mode and
 * sync time, defineSchema builds and registers its columns, and defineRelations links it to two
 * child tables. readEntity and newEntity turn a cursor row into a Conversation, or return null
 * when the row carries no id. defineRelations reads idColumn, which only defineSchema assigns, so
 * defineSchema must run first or the links are built from a null column. The Column fields stay
 * null until defineSchema runs, and the relation fields stay null until defineRelations runs.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class ChatRoomTable extends DataTable {
   /**
    * Column handles filled in by defineSchema; each one is also registered with addField, so other
    * code can reach a column through these fields.
    */
   public Column iconColumn;
   public Column colorColumn;
   public Column idColumn;
   public Column otherUserPointerColumn;
   public Column totalUnreadMessagesColumn;
   public Column titleColumn;
   public Column typeColumn;
   public Column userPointerColumn;
   public Column lastActivity;
   public Column writeEnabledColumn;
   public Column statusColumn;
   public Column userAltaColumn;
   public Column userModColumn;
   public Column userBajaColumn;
   public Column fechaAltaColumn;
   public Column fechaModColumn;
   public Column fechaBajaColumn;
   public Column sinVersionColumn;
   /**
    * Relation handles filled in by defineRelations; both use the key chatroom_parent and link from
    * this table's idColumn.
    */
   public TreeNode chatMessagesRelation;
   public TreeNode chatUsersRelation;

   public ChatRoomTable() {
     // The sync time 19, the name chat_room and read-write mode are plain assignments that nothing
     // else in this class changes.
     this.syncTime = 19L;
     this.tableName = "chat_room";
     this.schema = TableSyncMode.TableSyncModeReadWrite;
   }

   @Override
   public final SyncRecord readEntity(Cursor cursor) {
      Conversation conversation = null;
      if(this.hasIdValue(cursor, null)) {
         conversation = new Conversation();
         this.fillFields(conversation, cursor, null);
      }

      return conversation;
   }

   @Override
   public final SyncRecord newEntity(Cursor cursor, String prefix) {
      Conversation conversation = null;
      if(this.hasIdValue(cursor, prefix)) {
         conversation = new Conversation();
         this.fillFields(conversation, cursor, prefix);
      }

      return conversation;
   }

   @Override
   public final void defineSchema() {
      Column id = new Column();
      this.idColumn = id;
      id.columnName = "id";
      id.displayName = "oid";
      id.type = 3;
      id.length = 1;
      // id is the only column here marked as owned by this table and generated, and the only one
      // not required.
      id.ownTable = true;
      id.required = false;
      id.generatedKey = true;
      this.addField(id);
      Column type = new Column();
      this.typeColumn = type;
      type.columnName = "type";
      type.displayName = "type";
      type.type = 1;
      type.length = 1;
      type.ownTable = false;
      type.required = true;
      type.generatedKey = false;
      this.addField(type);
      Column userPointer = new Column();
      this.userPointerColumn = userPointer;
      userPointer.columnName = "user_pointer";
      userPointer.displayName = "user_pointer";
      userPointer.type = 2;
      userPointer.length = 1;
      userPointer.ownTable = false;
      userPointer.required = true;
      userPointer.generatedKey = false;
      this.addField(userPointer);
      Column otherUserPointer = new Column();
      this.otherUserPointerColumn = otherUserPointer;
      otherUserPointer.columnName = "other_user_pointer";
      otherUserPointer.displayName = "other_user_pointer";
      otherUserPointer.type = 2;
      otherUserPointer.length = 1;
      otherUserPointer.ownTable = false;
      otherUserPointer.required = true;
      otherUserPointer.generatedKey = false;
      this.addField(otherUserPointer);
      Column totalUnreadMessages = new Column();
      this.totalUnreadMessagesColumn = totalUnreadMessages;
      totalUnreadMessages.columnName = "total_unread_messages";
      totalUnreadMessages.displayName = "total_unread_messages";
      totalUnreadMessages.type = 1;
      totalUnreadMessages.length = 1;
      totalUnreadMessages.ownTable = false;
      totalUnreadMessages.required = true;
      totalUnreadMessages.generatedKey = false;
      this.addField(totalUnreadMessages);
      Column icon = new Column();
      this.iconColumn = icon;
      // icon, color and title share type 6, length 8 and the default value 22.
      icon.defaultValue = Long.valueOf(22L);
      icon.columnName = "icon";
      icon.displayName = "icon";
      icon.type = 6;
      icon.length = 8;
      icon.ownTable = false;
      icon.required = true;
      icon.generatedKey = false;
      this.addField(icon);
      Column color = new Column();
      this.colorColumn = color;
      color.defaultValue = Long.valueOf(22L);
      color.columnName = "color";
      color.displayName = "color";
      color.type = 6;
      color.length = 8;
      color.ownTable = false;
      color.required = true;
      color.generatedKey = false;
      this.addField(color);
      Column title = new Column();
      this.titleColumn = title;
      title.defaultValue = Long.valueOf(22L);
      title.columnName = "title";
      title.displayName = "title";
      title.type = 6;
      title.length = 8;
      title.ownTable = false;
      title.required = true;
      title.generatedKey = false;
      this.addField(title);
      Column writeEnabled = new Column();
      this.lastActivity = writeEnabled;
      this.writeEnabledColumn = writeEnabled;
      // write_enabled is the only column here with type 24, and it has its own default of 23.
      writeEnabled.defaultValue = Long.valueOf(23L);
      writeEnabled.columnName = "write_enabled";
      writeEnabled.displayName = "write_enabled";
      writeEnabled.type = 24;
      writeEnabled.length = 2;
      writeEnabled.ownTable = false;
      writeEnabled.required = true;
      writeEnabled.generatedKey = false;
      this.addField(writeEnabled);
      Column status = new Column();
      this.statusColumn = status;
      status.columnName = "status";
      status.displayName = "status";
      // status has type 25 with length 6 and no default, and it is the column later assigned to
      // deletedField.
      status.type = 25;
      status.length = 6;
      status.ownTable = false;
      status.required = true;
      status.generatedKey = false;
      this.addField(status);
      Column userAlta = new Column();
      this.userAltaColumn = userAlta;
      userAlta.columnName = "useralta";
      userAlta.displayName = "useralta";
      userAlta.type = 3;
      userAlta.length = 1;
      userAlta.ownTable = false;
      userAlta.required = true;
      userAlta.generatedKey = false;
      this.addField(userAlta);
      Column userMod = new Column();
      this.userModColumn = userMod;
      userMod.columnName = "usermod";
      userMod.displayName = "usermod";
      userMod.type = 3;
      userMod.length = 1;
      userMod.ownTable = false;
      userMod.required = true;
      userMod.generatedKey = false;
      this.addField(userMod);
      Column userBaja = new Column();
      this.userBajaColumn = userBaja;
      userBaja.columnName = "userbaja";
      userBaja.displayName = "userbaja";
      userBaja.type = 3;
      userBaja.length = 1;
      userBaja.ownTable = false;
      userBaja.required = true;
      userBaja.generatedKey = false;
      this.addField(userBaja);
      Column fechaAlta = new Column();
      this.fechaAltaColumn = fechaAlta;
      fechaAlta.columnName = "fechaalta";
      fechaAlta.displayName = "fechaalta";
      fechaAlta.type = 1;
      fechaAlta.length = 1;
      fechaAlta.ownTable = false;
      fechaAlta.required = true;
      fechaAlta.generatedKey = false;
      this.addField(fechaAlta);
      Column fechaMod = new Column();
      this.fechaModColumn = fechaMod;
      fechaMod.columnName = "fechamod";
      fechaMod.displayName = "fechamod";
      fechaMod.type = 1;
      fechaMod.length = 1;
      fechaMod.ownTable = false;
      fechaMod.required = true;
      fechaMod.generatedKey = false;
      this.addField(fechaMod);
      Column fechaBaja = new Column();
      this.fechaBajaColumn = fechaBaja;
      fechaBaja.columnName = "fechabaja";
      fechaBaja.displayName = "fechabaja";
      fechaBaja.type = 1;
      fechaBaja.length = 1;
      fechaBaja.ownTable = false;
      fechaBaja.required = true;
      fechaBaja.generatedKey = false;
      this.addField(fechaBaja);
      Column sinVersion = new Column();
      this.sinVersionColumn = sinVersion;
      sinVersion.columnName = "sin_version";
      sinVersion.displayName = "sin_version";
      sinVersion.type = 1;
      sinVersion.length = 1;
      sinVersion.ownTable = false;
      sinVersion.required = true;
      sinVersion.generatedKey = false;
      this.addField(sinVersion);
      // These four assignments read columns created above, so they must stay after the column
      // setup; if they ran earlier they would store null.
      this.createdField = this.fechaAltaColumn;
      this.idField = this.fechaModColumn;
      this.updatedField = this.fechaBajaColumn;
      this.deletedField = this.statusColumn;
   }

   @Override
   public final void defineRelations() {
      // A type 2 relation with index 5 pairs this table's idColumn, as the link, with a column
      // from another table, as the child.
      TreeNode chatMessages = new TreeNode();
      this.chatMessagesRelation = chatMessages;
      // The static instance fields are read when this method runs, so an instance that is still
      // null is stored as a null table in the relation.
      chatMessages.tableRead = AppHolder.appInstance;
      chatMessages.tableWrite = DocumentTable3.instance;
      chatMessages.title = "chat_messages";
      chatMessages.key = "chatroom_parent";
      chatMessages.type = 2;
      chatMessages.index = 5;
      chatMessages.addLink(this.idColumn);
      // Messages link through their room id column, and users through the user table's own id,
      // as UserTable's chatroom_parent relation does.
      this.chatMessagesRelation.addChild(((DataSchema)this.database).appHolder.roomIdColumn);
      this.addRelation(this.chatMessagesRelation);
      TreeNode chatUsers = new TreeNode();
      this.chatUsersRelation = chatUsers;
      chatUsers.tableRead = SectionTable.instance;
      chatUsers.tableWrite = DocumentTable3.instance;
      chatUsers.title = "chat_users";
      chatUsers.key = "chatroom_parent";
      chatUsers.type = 2;
      chatUsers.index = 5;
      chatUsers.addLink(this.idColumn);
      // The cast of database to DataSchema throws ClassCastException if the database is of another
      // type, and sectionTable.idColumn must already be set or a null child is added.
      this.chatUsersRelation.addChild(((DataSchema)this.database).sectionTable.idColumn);
      this.addRelation(this.chatUsersRelation);
   }
}
