/*
 * Defines the sync layer's "user_token" table and its one link. defineSchema builds and registers
 * the columns, including a local-path column copied from the logo column, and then assigns the
 * base table's role fields. defineRelations builds a "token" TreeNode joining this table's user_id
 * to the section table's id and registers it with addRelation. It reads userIdColumn and the
 * AppDatabase's sectionTable, so defineSchema must run first and the database must already hold
 * that table. Cursor rows become AvatarTable records, or null when no id is present.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

import app.util.ColumnUtils;

public abstract class UserTokenTable extends DataTable
{
    public Column idColumn;

    public Column nameColumn;

    public Column logoColumn;

    public Column logoLocalPathColumn;

    public Column statusColumn;

    public Column createdUserColumn;

    public Column modifiedUserColumn;

    public Column deletedUserColumn;

    public Column createdDateColumn;

    public Column modifiedDateColumn;

    public Column deletedDateColumn;

    public Column sinVersionColumn;

    public Column accessTokenColumn;

    public Column userIdColumn;

    public Column baseColorColumn;

    public Column tokenKeyColumn;

    /**
     * Built in defineRelations, so it stays null until that method runs.
     */
    public TreeNode tokenLink;

    /**
     * Final, so this is the table's only relation definition.
     */
    @Override
    public final void defineRelations()
    {
        // type 1 and index 5 are stored as given; this method does not read them.
        TreeNode treeNode = new TreeNode();
        this.tokenLink = treeNode;
        // tableRead and tableWrite come from static singletons, which must already be constructed
        // when relations are defined.
        treeNode.tableRead = SharedInstance.instance;
        this.tokenLink.tableWrite = SectionTable.instance;
        this.tokenLink.title = "token";
        this.tokenLink.key = "token";
        this.tokenLink.type = 1;
        this.tokenLink.index = 5;
        // Casts the owning database to AppDatabase, so a database of any other class fails here
        // with ClassCastException. It links the section table's id column, which that table must
        // already have built.
        this.tokenLink.addLink(((AppDatabase)this.database).sectionTable.idColumn);
        // userIdColumn is assigned only in defineSchema. If this method ran first, addChild would
        // receive null.
        this.tokenLink.addChild(this.userIdColumn);
        // Passed to addRelation only after its tables, title, key, type, index, link and child are
        // all set.
        addRelation(this.tokenLink);
    }

    @Override
    public final void defineSchema()
    {
        // The key block is the only one not required and the only one marked ownTable and
        // generatedKey. Later blocks follow the same pattern: build the Column, store it in its
        // field, set properties, then call addField.
        Column idColumn1 = new Column();
        this.idColumn = idColumn1;
        idColumn1.columnName = "id";
        this.idColumn.displayName = "oid";
        this.idColumn.type = 3;
        this.idColumn.length = 1;
        this.idColumn.ownTable = true;
        this.idColumn.required = false;
        this.idColumn.generatedKey = true;
        addField(this.idColumn);
        // name, access_token and token_key all use type 6 and length 8.
        Column nameColumn1 = new Column();
        this.nameColumn = nameColumn1;
        nameColumn1.columnName = "name";
        this.nameColumn.displayName = "name";
        this.nameColumn.type = 6;
        this.nameColumn.length = 8;
        this.nameColumn.ownTable = false;
        this.nameColumn.required = true;
        this.nameColumn.generatedKey = false;
        addField(this.nameColumn);
        Column accessTokenColumn1 = new Column();
        this.accessTokenColumn = accessTokenColumn1;
        accessTokenColumn1.columnName = "access_token";
        this.accessTokenColumn.displayName = "access_token";
        this.accessTokenColumn.type = 6;
        this.accessTokenColumn.length = 8;
        this.accessTokenColumn.ownTable = false;
        this.accessTokenColumn.required = true;
        this.accessTokenColumn.generatedKey = false;
        addField(this.accessTokenColumn);
        // base_color uses type 12 and length 8, the same codes as color_category in the game
        // resume table.
        Column baseColorColumn1 = new Column();
        this.baseColorColumn = baseColorColumn1;
        baseColorColumn1.columnName = "base_color";
        this.baseColorColumn.displayName = "base_color";
        this.baseColorColumn.type = 12;
        this.baseColorColumn.length = 8;
        this.baseColorColumn.ownTable = false;
        this.baseColorColumn.required = true;
        this.baseColorColumn.generatedKey = false;
        addField(this.baseColorColumn);
        Column tokenKeyColumn1 = new Column();
        this.tokenKeyColumn = tokenKeyColumn1;
        tokenKeyColumn1.columnName = "token_key";
        this.tokenKeyColumn.displayName = "token_key";
        this.tokenKeyColumn.type = 6;
        this.tokenKeyColumn.length = 8;
        this.tokenKeyColumn.ownTable = false;
        this.tokenKeyColumn.required = true;
        this.tokenKeyColumn.generatedKey = false;
        addField(this.tokenKeyColumn);
        // logo must be built before the next block, which copies it.
        Column logoColumn1 = new Column();
        this.logoColumn = logoColumn1;
        logoColumn1.columnName = "logo";
        this.logoColumn.displayName = "logo";
        this.logoColumn.type = 19;
        this.logoColumn.length = 8;
        this.logoColumn.ownTable = false;
        this.logoColumn.required = true;
        this.logoColumn.generatedKey = false;
        addField(this.logoColumn);
        // Starts from ColumnUtils.copyColumn of the logo column, then overrides name, display
        // name, type 21, length, ownTable, generatedKey and required. Any other property is
        // whatever that call returns. Placing this block above the logo block would copy null on
        // the first run.
        Column logoLocalPathColumn1 = ColumnUtils.copyColumn(this.logoColumn);
        this.logoLocalPathColumn = logoLocalPathColumn1;
        logoLocalPathColumn1.columnName = "logoLocalPath";
        this.logoLocalPathColumn.displayName = "logoLocalPath";
        this.logoLocalPathColumn.type = 21;
        this.logoLocalPathColumn.length = 8;
        this.logoLocalPathColumn.ownTable = false;
        this.logoLocalPathColumn.generatedKey = false;
        this.logoLocalPathColumn.required = true;
        addField(this.logoLocalPathColumn);
        // user_id is the child column that defineRelations attaches to the token link.
        Column userIdColumn1 = new Column();
        this.userIdColumn = userIdColumn1;
        userIdColumn1.columnName = "user_id";
        this.userIdColumn.displayName = "user_id";
        this.userIdColumn.type = 3;
        this.userIdColumn.length = 1;
        this.userIdColumn.ownTable = false;
        this.userIdColumn.required = true;
        this.userIdColumn.generatedKey = false;
        addField(this.userIdColumn);
        // status alone has type 25 and length 6, and becomes deletedField at the end of this
        // method.
        Column statusColumn1 = new Column();
        this.statusColumn = statusColumn1;
        statusColumn1.columnName = "status";
        this.statusColumn.displayName = "status";
        this.statusColumn.type = 25;
        this.statusColumn.length = 6;
        this.statusColumn.ownTable = false;
        this.statusColumn.required = true;
        this.statusColumn.generatedKey = false;
        addField(this.statusColumn);
        // useralta, usermod and userbaja share type 3 and length 1 with user_id.
        Column createdUserColumn1 = new Column();
        this.createdUserColumn = createdUserColumn1;
        createdUserColumn1.columnName = "useralta";
        this.createdUserColumn.displayName = "useralta";
        this.createdUserColumn.type = 3;
        this.createdUserColumn.length = 1;
        this.createdUserColumn.ownTable = false;
        this.createdUserColumn.required = true;
        this.createdUserColumn.generatedKey = false;
        addField(this.createdUserColumn);
        Column modifiedUserColumn1 = new Column();
        this.modifiedUserColumn = modifiedUserColumn1;
        modifiedUserColumn1.columnName = "usermod";
        this.modifiedUserColumn.displayName = "usermod";
        this.modifiedUserColumn.type = 3;
        this.modifiedUserColumn.length = 1;
        this.modifiedUserColumn.ownTable = false;
        this.modifiedUserColumn.required = true;
        this.modifiedUserColumn.generatedKey = false;
        addField(this.modifiedUserColumn);
        Column deletedUserColumn1 = new Column();
        this.deletedUserColumn = deletedUserColumn1;
        deletedUserColumn1.columnName = "userbaja";
        this.deletedUserColumn.displayName = "userbaja";
        this.deletedUserColumn.type = 3;
        this.deletedUserColumn.length = 1;
        this.deletedUserColumn.ownTable = false;
        this.deletedUserColumn.required = true;
        this.deletedUserColumn.generatedKey = false;
        addField(this.deletedUserColumn);
        // fechaalta, fechamod and fechabaja use type 1 and are three of the role targets.
        Column createdDateColumn1 = new Column();
        this.createdDateColumn = createdDateColumn1;
        createdDateColumn1.columnName = "fechaalta";
        this.createdDateColumn.displayName = "fechaalta";
        this.createdDateColumn.type = 1;
        this.createdDateColumn.length = 1;
        this.createdDateColumn.ownTable = false;
        this.createdDateColumn.required = true;
        this.createdDateColumn.generatedKey = false;
        addField(this.createdDateColumn);
        Column modifiedDateColumn1 = new Column();
        this.modifiedDateColumn = modifiedDateColumn1;
        modifiedDateColumn1.columnName = "fechamod";
        this.modifiedDateColumn.displayName = "fechamod";
        this.modifiedDateColumn.type = 1;
        this.modifiedDateColumn.length = 1;
        this.modifiedDateColumn.ownTable = false;
        this.modifiedDateColumn.required = true;
        this.modifiedDateColumn.generatedKey = false;
        addField(this.modifiedDateColumn);
        Column deletedDateColumn1 = new Column();
        this.deletedDateColumn = deletedDateColumn1;
        deletedDateColumn1.columnName = "fechabaja";
        this.deletedDateColumn.displayName = "fechabaja";
        this.deletedDateColumn.type = 1;
        this.deletedDateColumn.length = 1;
        this.deletedDateColumn.ownTable = false;
        this.deletedDateColumn.required = true;
        this.deletedDateColumn.generatedKey = false;
        addField(this.deletedDateColumn);
        Column sinVersionColumn1 = new Column();
        this.sinVersionColumn = sinVersionColumn1;
        sinVersionColumn1.columnName = "sin_version";
        this.sinVersionColumn.displayName = "sin_version";
        this.sinVersionColumn.type = 1;
        this.sinVersionColumn.length = 1;
        this.sinVersionColumn.ownTable = false;
        this.sinVersionColumn.required = true;
        this.sinVersionColumn.generatedKey = false;
        addField(this.sinVersionColumn);
        // The roles are set after every addField: createdField is fechaalta, idField is fechamod,
        // updatedField is fechabaja, deletedField is status.
        this.createdField = this.createdDateColumn;
        this.idField = this.modifiedDateColumn;
        this.updatedField = this.deletedDateColumn;
        this.deletedField = this.statusColumn;
    }

    /**
     * Returns null when hasIdValue finds no id for this cursor and column set. Otherwise it
     * returns an AvatarTable filled by fillFields with that same set.
     */
    @Override
    public final SyncRecord newEntity(Cursor cursor, String columnSet)
    {
        if (!hasIdValue(cursor, columnSet)) return null;
        AvatarTable value = new AvatarTable();
        fillFields(value, cursor, columnSet);
        return value;
    }

    /**
     * The same as newEntity with a null column set, passed both to hasIdValue and, through str, to
     * fillFields.
     */
    @Override
    public final SyncRecord readEntity(Cursor cursor)
    {
        String str = null;
        if (!hasIdValue(cursor, null)) return null;
        AvatarTable value = new AvatarTable();
        fillFields(value, cursor, str);
        return value;
    }

    /**
     * Sets syncTime to 0x6 along with the name and read-write mode. Columns and the relation come
     * later, from defineSchema and defineRelations.
     */
    public UserTokenTable()
    {
        this.tableName = "user_token";
        this.syncTime = 0x6L;
        this.schema = TableSyncMode.TableSyncModeReadWrite;
    }
}
