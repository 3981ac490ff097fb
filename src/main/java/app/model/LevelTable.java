/*
 * Describes the level table. The constructor names it and makes it read-write, defineSchema builds
 * its columns by handing each finished column to TableColumnHelper.addColumn, and defineRelations
 * attaches the userLevels and world relations. readEntity and newEntity turn a cursor row into a
 * HashtagItem, or return null when the row has no id value. defineRelations reads idColumn and
 * worldIdColumn, which only defineSchema sets, so the schema must be defined first.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;
import app.util.ColumnUtils;

import java.util.Objects;

public abstract class LevelTable extends DataTable {
   public Column iconColumn;
   public Column colorColumn;
   public Column iconLocalPathColumn;
   public Column idColumn;
   public Column levelRankColumn;
   public Column minAnswerColumn;
   public Column minPointsColumn;
   public Column minRatioColumn;
   public Column maxPointsColumn;
   public Column nameColumn;
   public Column numberColumn;
   public Column progressColumn;
   public Column worldIdColumn;
   public Column userLevelColumn;
   public Column statusColumn;
   public Column userAltaColumn;
   public Column userModColumn;
   public Column userBajaColumn;
   public Column fechaAltaColumn;
   public Column fechaModColumn;
   public Column fechaBajaColumn;
   public Column sinVersionColumn;
   public TreeNode userLevelsRelation;
   public TreeNode worldRelation;

   public LevelTable() {
     // syncTime is not assigned here, so it keeps whatever value DataTable gives it.
     this.tableName = "level";
     this.schema = TableSyncMode.TableSyncModeReadWrite;
   }

   @Override
   public final SyncRecord readEntity(Cursor cursor) {
      HashtagItem item = null;
      if(this.hasIdValue(cursor, null)) {
         item = new HashtagItem();
         this.fillFields(item, cursor, null);
      }

      return item;
   }

   @Override
   public final SyncRecord newEntity(Cursor cursor, String prefix) {
      HashtagItem item = null;
      if(this.hasIdValue(cursor, prefix)) {
         item = new HashtagItem();
         this.fillFields(item, cursor, prefix);
      }

      return item;
   }

   @Override
   public final void defineSchema() {
      Column id = new Column();
      this.idColumn = id;
      id.columnName = "id";
      id.displayName = "oid";
      id.type = 3;
      id.length = 1;
      id.ownTable = true;
      id.required = false;
      id.generatedKey = true;
      // Every property of id is set before id is handed on, so the helper receives the finished
      // column.
      Column worldId = TableColumnHelper.addColumn(this, id);
      this.worldIdColumn = worldId;
      worldId.columnName = "world_id";
      worldId.displayName = "world_id";
      worldId.type = 3;
      worldId.length = 1;
      worldId.ownTable = false;
      worldId.required = true;
      worldId.generatedKey = false;
      Column levelRank = TableColumnHelper.addColumn(this, worldId);
      this.levelRankColumn = levelRank;
      levelRank.columnName = "level_rank";
      levelRank.displayName = "level_rank";
      levelRank.type = 1;
      levelRank.length = 1;
      levelRank.ownTable = false;
      levelRank.required = true;
      levelRank.generatedKey = false;
      Column name = TableColumnHelper.addColumn(this, levelRank);
      this.nameColumn = name;
      name.columnName = "name";
      name.displayName = "name";
      name.type = 6;
      name.length = 8;
      name.ownTable = false;
      name.required = true;
      name.generatedKey = false;
      Column number = TableColumnHelper.addColumn(this, name);
      this.numberColumn = number;
      number.columnName = "number";
      number.displayName = "number";
      number.type = 1;
      number.length = 1;
      number.ownTable = false;
      number.required = true;
      number.generatedKey = false;
      Column minPoints = TableColumnHelper.addColumn(this, number);
      this.minPointsColumn = minPoints;
      minPoints.columnName = "min_points";
      minPoints.displayName = "min_points";
      minPoints.type = 1;
      minPoints.length = 1;
      minPoints.ownTable = false;
      minPoints.required = true;
      minPoints.generatedKey = false;
      Column maxPoints = TableColumnHelper.addColumn(this, minPoints);
      this.maxPointsColumn = maxPoints;
      maxPoints.columnName = "max_points";
      maxPoints.displayName = "max_points";
      maxPoints.type = 1;
      maxPoints.length = 1;
      maxPoints.ownTable = false;
      maxPoints.required = true;
      maxPoints.generatedKey = false;
      Column minAnswer = TableColumnHelper.addColumn(this, maxPoints);
      this.minAnswerColumn = minAnswer;
      // min_answer and min_ratio both default to 5, and no other column here sets a default.
      minAnswer.defaultValue = Long.valueOf(5L);
      minAnswer.columnName = "min_answer";
      minAnswer.displayName = "min_answer";
      minAnswer.type = 1;
      minAnswer.length = 1;
      minAnswer.ownTable = false;
      minAnswer.required = true;
      minAnswer.generatedKey = false;
      Column minRatio = TableColumnHelper.addColumn(this, minAnswer);
      this.minRatioColumn = minRatio;
      minRatio.defaultValue = Long.valueOf(5L);
      minRatio.columnName = "min_ratio";
      minRatio.displayName = "min_ratio";
      minRatio.type = 1;
      minRatio.length = 1;
      minRatio.ownTable = false;
      minRatio.required = true;
      minRatio.generatedKey = false;
      Column icon = TableColumnHelper.addColumn(this, minRatio);
      this.iconColumn = icon;
      icon.columnName = "icon";
      icon.displayName = "icon";
      // icon uses type 19 and is registered with addField as soon as it is configured, before
      // iconLocalPath is derived from it.
      icon.type = 19;
      icon.length = 8;
      icon.ownTable = false;
      icon.required = true;
      icon.generatedKey = false;
      this.addField(icon);
      // requireNonNull throws NullPointerException if iconColumn is unset, so the copy below never
      // starts from null.
      Objects.requireNonNull(this.iconColumn);
      // iconLocalPath starts as a copy of icon, then has its name, type 21, length and flags
      // replaced; any property not reassigned here keeps what copyColumn gave it.
      Column iconLocalPath = ColumnUtils.copyColumn(this.iconColumn);
      this.iconLocalPathColumn = iconLocalPath;
      iconLocalPath.columnName = "iconLocalPath";
      iconLocalPath.displayName = "iconLocalPath";
      iconLocalPath.type = 21;
      iconLocalPath.length = 8;
      iconLocalPath.ownTable = false;
      iconLocalPath.generatedKey = false;
      iconLocalPath.required = true;
      Objects.requireNonNull(this.iconColumn);
      // iconLocalPath is not passed to addField; it is handed to TableColumnHelper.addColumn, and
      // progress is the column that call returns.
      Column progress = TableColumnHelper.addColumn(this, this.iconLocalPathColumn);
      this.progressColumn = progress;
      progress.columnName = "progress";
      progress.displayName = "progress";
      // progress is the only column here with type 4 and length 5.
      progress.type = 4;
      progress.length = 5;
      progress.ownTable = false;
      progress.required = true;
      progress.generatedKey = false;
      Column color = TableColumnHelper.addColumn(this, progress);
      this.colorColumn = color;
      color.columnName = "color";
      color.displayName = "color";
      color.type = 12;
      color.length = 8;
      color.ownTable = false;
      color.required = true;
      color.generatedKey = false;
      Column userLevel = TableColumnHelper.addColumn(this, color);
      this.userLevelColumn = userLevel;
      userLevel.columnName = "user_level";
      userLevel.displayName = "user_level";
      // user_level has type 24 and length 2, the same pair that write_enabled uses in
      // ChatRoomTable.
      userLevel.type = 24;
      userLevel.length = 2;
      userLevel.ownTable = false;
      userLevel.required = true;
      userLevel.generatedKey = false;
      Column status = TableColumnHelper.addColumn(this, userLevel);
      this.statusColumn = status;
      status.columnName = "status";
      status.displayName = "status";
      status.type = 25;
      status.length = 6;
      status.ownTable = false;
      status.required = true;
      status.generatedKey = false;
      Column userAlta = TableColumnHelper.addColumn(this, status);
      this.userAltaColumn = userAlta;
      userAlta.columnName = "useralta";
      userAlta.displayName = "useralta";
      userAlta.type = 3;
      userAlta.length = 1;
      userAlta.ownTable = false;
      userAlta.required = true;
      userAlta.generatedKey = false;
      Column userMod = TableColumnHelper.addColumn(this, userAlta);
      this.userModColumn = userMod;
      userMod.columnName = "usermod";
      userMod.displayName = "usermod";
      userMod.type = 3;
      userMod.length = 1;
      userMod.ownTable = false;
      userMod.required = true;
      userMod.generatedKey = false;
      Column userBaja = TableColumnHelper.addColumn(this, userMod);
      this.userBajaColumn = userBaja;
      userBaja.columnName = "userbaja";
      userBaja.displayName = "userbaja";
      userBaja.type = 3;
      userBaja.length = 1;
      userBaja.ownTable = false;
      userBaja.required = true;
      userBaja.generatedKey = false;
      Column fechaAlta = TableColumnHelper.addColumn(this, userBaja);
      this.fechaAltaColumn = fechaAlta;
      fechaAlta.columnName = "fechaalta";
      fechaAlta.displayName = "fechaalta";
      fechaAlta.type = 1;
      fechaAlta.length = 1;
      fechaAlta.ownTable = false;
      fechaAlta.required = true;
      fechaAlta.generatedKey = false;
      Column fechaMod = TableColumnHelper.addColumn(this, fechaAlta);
      this.fechaModColumn = fechaMod;
      fechaMod.columnName = "fechamod";
      fechaMod.displayName = "fechamod";
      fechaMod.type = 1;
      fechaMod.length = 1;
      fechaMod.ownTable = false;
      fechaMod.required = true;
      fechaMod.generatedKey = false;
      Column fechaBaja = TableColumnHelper.addColumn(this, fechaMod);
      this.fechaBajaColumn = fechaBaja;
      fechaBaja.columnName = "fechabaja";
      fechaBaja.displayName = "fechabaja";
      fechaBaja.type = 1;
      fechaBaja.length = 1;
      fechaBaja.ownTable = false;
      fechaBaja.required = true;
      fechaBaja.generatedKey = false;
      Column sinVersion = TableColumnHelper.addColumn(this, fechaBaja);
      this.sinVersionColumn = sinVersion;
      sinVersion.columnName = "sin_version";
      sinVersion.displayName = "sin_version";
      sinVersion.type = 1;
      sinVersion.length = 1;
      sinVersion.ownTable = false;
      sinVersion.required = true;
      sinVersion.generatedKey = false;
      this.addField(sinVersion);
      // These assignments run after every column exists; if placed earlier they would copy null
      // fields.
      this.createdField = this.fechaAltaColumn;
      this.idField = this.fechaModColumn;
      this.updatedField = this.fechaBajaColumn;
      this.deletedField = this.statusColumn;
   }

   @Override
   public final void defineRelations() {
      // In this type 2 relation the column from this table is the link; in the type 1 world
      // relation below, this table supplies the child instead.
      TreeNode userLevels = new TreeNode();
      this.userLevelsRelation = userLevels;
      userLevels.tableRead = SectionTable.instance;
      // tableRead and tableWrite take the static instances as they are when this method runs, so
      // an instance that is still null is stored as null.
      userLevels.tableWrite = PageTable.instance;
      userLevels.title = "userLevels";
      userLevels.key = "level";
      userLevels.type = 2;
      userLevels.index = 5;
      userLevels.addLink(this.idColumn);
      // Child side of the link: sectionTable.levelIdColumn is matched against this table's idColumn.
      this.userLevelsRelation.addChild(((DataSchema)this.database).sectionTable.levelIdColumn);
      this.addRelation(this.userLevelsRelation);
      TreeNode world = new TreeNode();
      this.worldRelation = world;
      // world is a type 1 relation: the link is the world table's idColumn and the child is this
      // table's worldIdColumn.
      world.tableRead = PageTable.instance;
      world.tableWrite = SessionHolder.rootInstance;
      world.title = "world";
      world.key = "world";
      world.type = 1;
      world.index = 5;
      // The cast of database to DataSchema throws ClassCastException for another database type,
      // and worldTable.idColumn must already be set or a null link is added.
      world.addLink(((DataSchema)this.database).worldTable.idColumn);
      this.worldRelation.addChild(this.worldIdColumn);
      this.addRelation(this.worldRelation);
   }
}
