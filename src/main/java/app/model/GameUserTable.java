/*
 * Describes the game_user table to the sync layer: a generated id, required game_id and user_id
 * columns, a winner column, and status and audit columns. defineSchema creates each Column,
 * registers it through addField and then assigns four columns to base-class role fields;
 * defineRelations adds a game relation and a user relation. readEntity and newEntity reject rows
 * without an id value and otherwise fill a new UserRecord with fillFields. defineRelations reads
 * gameIdColumn and userIdColumn, so defineSchema must have run before it.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class GameUserTable extends DataTable {
    /**
     * Both relations are null until defineRelations sets them.
     */
    public TreeNode gameRelation;
    public TreeNode userRelation;
    public Column idColumn;
    public Column gameIdColumn;
    public Column userIdColumn;
    public Column winnerColumn;
    public Column statusColumn;
    public Column useraltaColumn;
    public Column usermodColumn;
    public Column userbajaColumn;
    public Column fechaaltaColumn;
    public Column fechamodColumn;
    public Column fechabajaColumn;
    public Column sinVersionColumn;

    public GameUserTable() {
        // Unlike the other table classes here, syncTime is not assigned, so it keeps whatever
        // value the base class gave it.
        this.tableName = "game_user";
        this.schema = TableSyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        // A row with no id value yields null, not an empty record.
        if (!hasIdValue(cursor, null)) {
            return null;
        }
        // Both entity methods build a UserRecord, so either path yields the same record class.
        UserRecord gameUserEntity = new UserRecord();
        fillFields(gameUserEntity, cursor, null);
        return gameUserEntity;
    }

    @Override
    public final SyncRecord newEntity(Cursor cursor, String str) {
        // Passes str through to hasIdValue and fillFields, where readEntity uses null for both.
        if (!hasIdValue(cursor, str)) {
            return null;
        }
        UserRecord gameUserEntity = new UserRecord();
        fillFields(gameUserEntity, cursor, str);
        return gameUserEntity;
    }

    @Override
    public final void defineSchema() {
        // Only the id column is ownTable, generated and not required; the other columns are all
        // required, not generated and not ownTable.
        this.idColumn = new Column();
        this.idColumn.columnName = "id";
        this.idColumn.displayName = "oid";
        this.idColumn.type = 3;
        this.idColumn.length = 1;
        this.idColumn.ownTable = true;
        this.idColumn.required = false;
        this.idColumn.generatedKey = true;
        addField(this.idColumn);
        // game_id and user_id are required columns that only defineRelations ties to other tables.
        this.gameIdColumn = new Column();
        this.gameIdColumn.columnName = "game_id";
        this.gameIdColumn.displayName = "game_id";
        this.gameIdColumn.type = 3;
        this.gameIdColumn.length = 1;
        this.gameIdColumn.ownTable = false;
        this.gameIdColumn.required = true;
        this.gameIdColumn.generatedKey = false;
        addField(this.gameIdColumn);
        this.userIdColumn = new Column();
        this.userIdColumn.columnName = "user_id";
        this.userIdColumn.displayName = "user_id";
        this.userIdColumn.type = 3;
        this.userIdColumn.length = 1;
        this.userIdColumn.ownTable = false;
        this.userIdColumn.required = true;
        this.userIdColumn.generatedKey = false;
        addField(this.userIdColumn);
        // winner alone has type 24 and length 2; no other column in this table shares that pair.
        this.winnerColumn = new Column();
        this.winnerColumn.columnName = "winner";
        this.winnerColumn.displayName = "winner";
        this.winnerColumn.type = 24;
        this.winnerColumn.length = 2;
        this.winnerColumn.ownTable = false;
        this.winnerColumn.required = true;
        this.winnerColumn.generatedKey = false;
        addField(this.winnerColumn);
        this.statusColumn = new Column();
        this.statusColumn.columnName = "status";
        this.statusColumn.displayName = "status";
        // status, with type 25 and length 6, is the column later assigned to deletedField.
        this.statusColumn.type = 25;
        this.statusColumn.length = 6;
        this.statusColumn.ownTable = false;
        this.statusColumn.required = true;
        this.statusColumn.generatedKey = false;
        addField(this.statusColumn);
        this.useraltaColumn = new Column();
        this.useraltaColumn.columnName = "useralta";
        this.useraltaColumn.displayName = "useralta";
        this.useraltaColumn.type = 3;
        this.useraltaColumn.length = 1;
        this.useraltaColumn.ownTable = false;
        this.useraltaColumn.required = true;
        this.useraltaColumn.generatedKey = false;
        addField(this.useraltaColumn);
        this.usermodColumn = new Column();
        this.usermodColumn.columnName = "usermod";
        this.usermodColumn.displayName = "usermod";
        this.usermodColumn.type = 3;
        this.usermodColumn.length = 1;
        this.usermodColumn.ownTable = false;
        this.usermodColumn.required = true;
        this.usermodColumn.generatedKey = false;
        addField(this.usermodColumn);
        this.userbajaColumn = new Column();
        this.userbajaColumn.columnName = "userbaja";
        this.userbajaColumn.displayName = "userbaja";
        this.userbajaColumn.type = 3;
        this.userbajaColumn.length = 1;
        this.userbajaColumn.ownTable = false;
        this.userbajaColumn.required = true;
        this.userbajaColumn.generatedKey = false;
        addField(this.userbajaColumn);
        this.fechaaltaColumn = new Column();
        this.fechaaltaColumn.columnName = "fechaalta";
        this.fechaaltaColumn.displayName = "fechaalta";
        this.fechaaltaColumn.type = 1;
        this.fechaaltaColumn.length = 1;
        this.fechaaltaColumn.ownTable = false;
        this.fechaaltaColumn.required = true;
        this.fechaaltaColumn.generatedKey = false;
        addField(this.fechaaltaColumn);
        this.fechamodColumn = new Column();
        this.fechamodColumn.columnName = "fechamod";
        this.fechamodColumn.displayName = "fechamod";
        this.fechamodColumn.type = 1;
        this.fechamodColumn.length = 1;
        this.fechamodColumn.ownTable = false;
        this.fechamodColumn.required = true;
        this.fechamodColumn.generatedKey = false;
        addField(this.fechamodColumn);
        this.fechabajaColumn = new Column();
        this.fechabajaColumn.columnName = "fechabaja";
        this.fechabajaColumn.displayName = "fechabaja";
        this.fechabajaColumn.type = 1;
        this.fechabajaColumn.length = 1;
        this.fechabajaColumn.ownTable = false;
        this.fechabajaColumn.required = true;
        this.fechabajaColumn.generatedKey = false;
        addField(this.fechabajaColumn);
        // sin_version is registered last and takes no base-class role, as do useralta, usermod and
        // userbaja.
        this.sinVersionColumn = new Column();
        this.sinVersionColumn.columnName = "sin_version";
        this.sinVersionColumn.displayName = "sin_version";
        this.sinVersionColumn.type = 1;
        this.sinVersionColumn.length = 1;
        this.sinVersionColumn.ownTable = false;
        this.sinVersionColumn.required = true;
        this.sinVersionColumn.generatedKey = false;
        addField(this.sinVersionColumn);
        // These assignments depend on the columns built above; moved earlier they would store
        // null.
        this.createdField = this.fechaaltaColumn;
        this.idField = this.fechamodColumn;
        this.updatedField = this.fechabajaColumn;
        this.deletedField = this.statusColumn;
    }

    @Override
    public final void defineRelations() {
        // Every call creates new nodes, replacing the previous gameRelation and userRelation.
        this.gameRelation = new TreeNode();
        // Both relations read through PollTable.pollTable; static fields are read at call time, so
        // an unbuilt table leaves null in the node.
        this.gameRelation.tableRead = PollTable.pollTable;
        this.gameRelation.tableWrite = ThemeContextHolder.current;
        this.gameRelation.title = "game";
        this.gameRelation.key = "game";
        // Both relations use type 1 and index 5, and each has title equal to key.
        this.gameRelation.type = 1;
        this.gameRelation.index = 5;
        // The cast throws ClassCastException unless database is a DataSchema; themeContextHolder's
        // id column is linked and gameIdColumn is added as the child.
        this.gameRelation.addLink(((DataSchema) this.database).themeContextHolder.id);
        this.gameRelation.addChild(this.gameIdColumn);
        addRelation(this.gameRelation);
        this.userRelation = new TreeNode();
        this.userRelation.tableRead = PollTable.pollTable;
        // tableWrite for the user relation is SectionTable.instance, whose idColumn is linked
        // below.
        this.userRelation.tableWrite = SectionTable.instance;
        this.userRelation.title = "user";
        this.userRelation.key = "user";
        this.userRelation.type = 1;
        this.userRelation.index = 5;
        this.userRelation.addLink(((DataSchema) this.database).sectionTable.idColumn);
        // userIdColumn is the child of this relation, as gameIdColumn is of the game relation.
        this.userRelation.addChild(this.userIdColumn);
        // Registration order is game first, then user.
        addRelation(this.userRelation);
    }
}
