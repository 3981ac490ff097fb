/*
 * Describes the world_avatar table. The constructor sets its name, read-write mode and sync time
 * 5, defineSchema builds and registers its columns with addField, and defineRelations adds one
 * avatar relation to the world table. readEntity and newEntity build a SortableRecord from a
 * cursor row, or return null when the row has no id value. defineRelations uses worldIdColumn,
 * which only defineSchema sets, so the schema must come first.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class WorldAvatarTable extends DataTable {
   /**
    * Column and relation handles that stay null until defineSchema or defineRelations assigns
    * them.
    */
   public Column idColumn;
   public Column iconColumn;
   public Column sortColumn;
   public Column worldIdColumn;
   public Column statusColumn;
   public Column userAltaColumn;
   public Column userModColumn;
   public Column userBajaColumn;
   public Column fechaAltaColumn;
   public Column fechaModColumn;
   public Column fechaBajaColumn;
   public Column sinVersionColumn;
   public TreeNode avatarRelation;

   public WorldAvatarTable() {
     // Only sync time, name and mode are set here; columns and relations are created later by
     // defineSchema and defineRelations.
     this.syncTime = 5L;
     this.tableName = "world_avatar";
     this.schema = TableSyncMode.TableSyncModeReadWrite;
   }

   @Override
   public final SyncRecord readEntity(Cursor cursor) {
      SortableRecord record = null;
      if(this.hasIdValue(cursor, null)) {
         record = new SortableRecord();
         this.fillFields(record, cursor, null);
      }

      return record;
   }

   @Override
   public final SyncRecord newEntity(Cursor cursor, String prefix) {
      SortableRecord record = null;
      if(this.hasIdValue(cursor, prefix)) {
         record = new SortableRecord();
         this.fillFields(record, cursor, prefix);
      }

      return record;
   }

   @Override
   public final void defineSchema() {
      Column id = new Column();
      this.idColumn = id;
      id.columnName = "id";
      id.displayName = "oid";
      id.type = 3;
      id.length = 1;
      // id is the only column owned by this table, generated and not required; every other column
      // is required.
      id.ownTable = true;
      id.required = false;
      id.generatedKey = true;
      this.addField(id);
      Column icon = new Column();
      this.iconColumn = icon;
      icon.columnName = "icon";
      icon.displayName = "icon";
      // This icon column has type 6 and length 8 but no default value, unlike the icon column in
      // ChatRoomTable.
      icon.type = 6;
      icon.length = 8;
      icon.ownTable = false;
      icon.required = true;
      icon.generatedKey = false;
      this.addField(icon);
      Column sort = new Column();
      this.sortColumn = sort;
      sort.columnName = "sort";
      sort.displayName = "sort";
      sort.type = 1;
      sort.length = 1;
      sort.ownTable = false;
      sort.required = true;
      sort.generatedKey = false;
      this.addField(sort);
      Column worldId = new Column();
      this.worldIdColumn = worldId;
      worldId.columnName = "world_id";
      worldId.displayName = "world_id";
      worldId.type = 3;
      worldId.length = 1;
      worldId.ownTable = false;
      worldId.required = true;
      worldId.generatedKey = false;
      this.addField(worldId);
      Column status = new Column();
      this.statusColumn = status;
      status.columnName = "status";
      status.displayName = "status";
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
      // These assignments read columns created above, so they must stay after the column setup.
      this.createdField = this.fechaAltaColumn;
      this.idField = this.fechaModColumn;
      this.updatedField = this.fechaBajaColumn;
      this.deletedField = this.statusColumn;
   }

   @Override
   public final void defineRelations() {
      // avatar is a type 1 relation: the link is the world table's idColumn and the child is this
      // table's worldIdColumn, the same shape as the world relation in LevelTable.
      TreeNode avatar = new TreeNode();
      this.avatarRelation = avatar;
      // tableRead and tableWrite take the static instances as they stand when this runs, so an
      // instance that is still null is stored as null.
      avatar.tableRead = GameDatabase.instance;
      avatar.tableWrite = SessionHolder.rootInstance;
      avatar.title = "avatar";
      avatar.key = "avatar";
      avatar.type = 1;
      avatar.index = 5;
      // The cast of database to DataSchema throws ClassCastException for another database type,
      // and worldTable.idColumn must already be set or the link is null.
      avatar.addLink(((DataSchema)this.database).worldTable.idColumn);
      this.avatarRelation.addChild(this.worldIdColumn);
      this.addRelation(this.avatarRelation);
   }
}
