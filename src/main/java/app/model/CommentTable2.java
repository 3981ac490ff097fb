/*
 * Defines the synced "comment" table as read-write, with a sync time of 10. defineSchema registers
 * its columns and names the bookkeeping columns. defineRelations ties comments to the document and
 * section tables. readEntity and newEntity turn cursor rows into Comment records. defineRelations
 * reads idColumn, which only defineSchema assigns, so it relies on defineSchema having run first.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class CommentTable2 extends DataTable {
    /**
     * Every Column field stays null until defineSchema assigns it to the column that it creates.
     */
    public Column fechamodColumn;
    public Column useraltaColumn;
    public Column userbajaColumn;
    public Column fechaaltaColumn;
    public Column likedColumn;

    public Column fechabajaColumn;
    public Column usermodColumn;
    public Column contentColumn;

    public Column statusColumn;
    public Column responseToIdColumn;

    public Column sinVersionColumn;
    public Column idColumn;
    public Column usernameColumn;

    public Column userIdColumn;
    public Column numLikesColumn;
    public Column iconColumn;

    public Column documentIdColumn;
    public Column publishedDateColumn;

    /**
     * Set only by defineRelations; null before that runs.
     */
    public TreeNode lastCommentRelation;
    public TreeNode commentMadeRelation;
    public TreeNode commentFromDocumentRelation;

    public CommentTable2() {
        super();
        tableName = "comment";
        syncTime = 10l;
        schema = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * A row with no id value under the plain column names gives null instead of a record, so
     * callers must handle null results.
     */
    @Override
    public SyncRecord readEntity(Cursor cursor) {
        SyncRecord entity = null;
        if (hasIdValue(cursor, null)) {
            entity = new Comment();
            fillFields(entity, cursor, null);
        }

        return entity;
    }

    /**
     * The same prefix goes to both hasIdValue and fillFields, so the id check and the fill read
     * the same set of prefixed columns; a null prefix makes this act like readEntity.
     */
    @Override
    public SyncRecord newEntity(Cursor cursor, String prefix) {
        SyncRecord entity;
        if (!hasIdValue(cursor, prefix)) {
            entity = null;
        } else {
            entity = new Comment();
            fillFields(entity, cursor, prefix);
        }

        return entity;
    }

    /**
     * Each block creates a Column, stores it in its field, sets its properties and then calls
     * addField, so the fields and the registered columns match one to one, in this order. Only the
     * id column has ownTable true, required false and generatedKey true; the 17 others have
     * ownTable false, required true and generatedKey false.
     */
    @Override
    public void defineSchema() {
        {
            Column field = new Column();
            idColumn = field;
            field.columnName = "id";
            // This is the only column whose display name differs from its column name.
            field.displayName = "oid";
            field.type = 3;
            field.length = 1;
            field.ownTable = true;
            field.required = false;
            field.generatedKey = true;
            addField(field);
        }

        {
            Column field = new Column();
            userIdColumn = field;
            field.columnName = "user_id";
            field.displayName = "user_id";
            field.type = 2;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            documentIdColumn = field;
            field.columnName = "document_id";
            field.displayName = "document_id";
            field.type = 2;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            usernameColumn = field;
            field.columnName = "username";
            field.displayName = "username";
            field.type = 6;
            field.length = 8;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            iconColumn = field;
            field.columnName = "icon";
            field.displayName = "icon";
            field.type = 6;
            field.length = 8;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            contentColumn = field;
            field.columnName = "content";
            field.displayName = "content";
            field.type = 6;
            field.length = 8;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            publishedDateColumn = field;
            field.columnName = "published_date";
            field.displayName = "published_date";
            field.type = 17;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            // Only liked, num_likes and response_to_id get a default value here, each the same
            // 29l, set before the column is added.
            field.defaultValue = 29l;
            likedColumn = field;
            field.columnName = "liked";
            field.displayName = "liked";
            field.type = 24;
            field.length = 2;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            field.defaultValue = 29l;
            numLikesColumn = field;
            field.columnName = "num_likes";
            field.displayName = "num_likes";
            field.type = 2;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            field.defaultValue = 29l;
            responseToIdColumn = field;
            field.columnName = "response_to_id";
            field.displayName = "response_to_id";
            field.type = 2;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            statusColumn = field;
            field.columnName = "status";
            field.displayName = "status";
            field.type = 25;
            field.length = 6;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            useraltaColumn = field;
            field.columnName = "useralta";
            field.displayName = "useralta";
            field.type = 3;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            usermodColumn = field;
            field.columnName = "usermod";
            field.displayName = "usermod";
            field.type = 3;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            userbajaColumn = field;
            field.columnName = "userbaja";
            field.displayName = "userbaja";
            field.type = 3;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            fechaaltaColumn = field;
            field.columnName = "fechaalta";
            field.displayName = "fechaalta";
            field.type = 1;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            fechamodColumn = field;
            field.columnName = "fechamod";
            field.displayName = "fechamod";
            field.type = 1;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            fechabajaColumn = field;
            field.columnName = "fechabaja";
            field.displayName = "fechabaja";
            field.type = 1;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            sinVersionColumn = field;
            field.columnName = "sin_version";
            field.displayName = "sin_version";
            field.type = 1;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        // These lines read the column fields, so they must come after the blocks above; moved
        // earlier, they would take null on the first call. By the code, idField points at
        // fechamod, updatedField at fechabaja and deletedField at status.
        createdField = fechaaltaColumn;
        idField = fechamodColumn;
        updatedField = fechabajaColumn;
        deletedField = statusColumn;
    }

    /**
     * Each block builds a TreeNode, sets its tables, title, key, type and index 5, adds a link and
     * a child, and registers it with addRelation; all three keep their node in a field for later
     * lookups.
     */
    @Override
    public void defineRelations() {
        {
            TreeNode relation = new TreeNode();
            lastCommentRelation = relation;
            // The static DocumentTable2.documentTable and SessionTable.instance are read when this
            // runs, so the relation holds whatever instances exist at that moment.
            relation.tableRead = DocumentTable2.documentTable;
            relation.tableWrite = SessionTable.instance;
            relation.title = "last_comment_of_document";
            relation.key = "last_comment";
            relation.type = 4;
            relation.index = 5;
            relation.addLink(idColumn);
            // Here this table's id is the link and the document table's lastCommentIdColumn is the
            // child; the cast throws ClassCastException if database is not an AppDatabase.
            lastCommentRelation.addChild(((AppDatabase) database).documentTable2.lastCommentIdColumn);
            addRelation(lastCommentRelation);
        }
        {
            TreeNode relation = new TreeNode();
            commentMadeRelation = relation;
            relation.tableRead = SessionTable.instance;
            relation.tableWrite = SectionTable.instance;
            relation.title = "comment_made";
            relation.key = "comment_made";
            relation.type = 1;
            relation.index = 5;
            // The direction is the reverse of the first relation: the section table's id is the
            // link and this table's id is the child.
            relation.addLink(((AppDatabase) database).sectionTable.idColumn);
            commentMadeRelation.addChild(idColumn);
            addRelation(commentMadeRelation);
        }
        {
            TreeNode relation = new TreeNode();
            commentFromDocumentRelation = relation;
            relation.tableRead = SessionTable.instance;
            relation.tableWrite = DocumentTable2.documentTable;
            relation.title = "comment_from_document";
            relation.key = "comment_from_document";
            relation.type = 1;
            relation.index = 5;
            // Same shape as comment_made, with the document table's id as the link.
            relation.addLink(((AppDatabase) database).documentTable2.idColumn);
            commentFromDocumentRelation.addChild(idColumn);
            addRelation(commentFromDocumentRelation);
        }
    }
}
