/*
 * Persists one row and its related rows. save either writes the own row alone or calls saveRecord,
 * which opens a transaction and then runs saveParents, writeRecord, syncRelations for new rows,
 * and saveChildren, in that order. Related records are saved through saveRecord with
 * transactionControl false, so they join the outer transaction. writeRecord chooses between insert
 * and update from persisted and the key, hands out negative local ids for generated keys, and uses
 * the table's shared RecordStatements under its lock. readFields and writeToParcel move column
 * values through a Parcel in table.fields order.
 */
package app.sync;

import android.database.DatabaseUtils;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppLogger;
import db.SqlStatement;
import parcel.ParcelWriter;
import preferences.AppPreferences;
import app.query.builder.QueryDescriptor;
import app.query.builder.AvatarFilter;
import app.query.builder.WhereGroup;
import enums.FieldTypes;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Base for a row of a DataTable, holding column values by Column, pending relation values by
 * relation key, and a cache of loaded relations by TreeNode; equality and hashing follow the
 * primary key.
 */
public abstract class SyncRecord implements Parcelable {
    // Tabla de la cual se origina la entidad
    public DataTable table;

    // Indica si la entidad ha sido persistida en la base de datos
    public boolean persisted;

    // Indica si la entidad se guarda en modo transaccional
    public boolean transactional;

    /**
     * Keys are relation names resolved through table.getRelation. Values are a single SyncRecord
     * for type 1 links or an ArrayList of SyncRecord for type 2 links, and the map is cleared
     * after a fully successful saveRecord.
     */
    public HashMap<String, Object> relationValues = new HashMap<>();
    /**
     * May hold explicit null entries, which bindValue leaves unbound so they are written as SQL
     * NULL.
     */
    public HashMap<Column, Object> fieldValues = new HashMap<>();
    // The same map under the name that many record readers use.
    public final HashMap<Column, Object> values = fieldValues;
    /**
     * Filled by setRelation and read back by getRelation or getRelationList, which cast the entry
     * to a single record or a list.
     */
    public HashMap<TreeNode, Object> relationCache = new HashMap<>();

    public SyncRecord(DataTable table) {
        this.table = table;
    }

    // Obtiene los valores que identifican el registro en base de datos
    public final Object getIdentifier() {
        // A single-column key returns the bare value; a composite key returns a list in
        // primaryFields order, so two entities compare equal only when every part matches in that
        // order.
        if (table.primaryFields.size() == 1) {
            return getFieldValue(table.primaryFields.get(0));
        } else {
            // Null parts are kept, so a composite key always yields a non-null list even while
            // unset, and writeRecord then decides between insert and update from persisted alone.
            ArrayList<Object> identifiers = new ArrayList<>();

            for(Column key : table.primaryFields) {
                identifiers.add(getFieldValue(key));
            }

            return identifiers;
        }
    }

    // -----------------------------------------------
    // Persistencia
    // -----------------------------------------------

    // Marca la entidad como persistida si existe en la base de datos
    public final void markPersisted() {
        // An entity without a key is left as it is; with a key it is only ever set to persisted
        // here, never cleared.
        Object identifier = getIdentifier();

        if (identifier == null) return;

        // findEntity receives the same shape that getIdentifier returns, a bare value or a list.
        SyncRecord persisted = table.findEntity(identifier);

        if (persisted != null) {
            this.persisted = true;
        }
    }

    public final DbResult save() {
        // The table's last sync time is the base for the created or updated stamp and for
        // nextSyncTimestamp.
        Long timestamp = this.table.getLastSyncTime();

        // Transactional entities go through the full relational save inside their own transaction;
        // the rest write only their own row and ignore relationValues.
        if (this.transactional) {
            return saveRecord(timestamp, true);
        } else {
            return writeRecord(timestamp);
        }
    }

    /**
     * Runs before the own row is written, so each parent already has an identifier to copy into
     * the foreign key column. Only relations matching type 1 whose write table is another table
     * are handled here.
     */
    public final DbResult saveParents(Long lastSyncTime) {
        if (this.relationValues == null) return DbResult.success();

        // Relations are visited in HashMap order, so parents are saved in no fixed sequence, and
        // the first failure ends the loop.
        for(String relationKey : this.relationValues.keySet()) {
            Object value = this.relationValues.get(relationKey);
            // Every key placed in relationValues must name a relation of this table, because link
            // is used without a null check.
            TreeNode link = this.table.getRelation(relationKey);

            // Solo las relaciones padre se guardan primero.
            if (!FieldTypes.matches(link.type, 1)) continue;
            if (link.tableWrite == this.table) continue;

            // A null parent clears the foreign key column instead of saving anything.
            SyncRecord parent = (SyncRecord) value;

            // Only single-column links are handled; a multi-column link throws instead of
            // returning an error result.
            if (link.links.size() > 1) {
                throw new RuntimeException("Not supported yet");
            }

            // Algunas relaciones especiales tienen muchos campos. Sin embargo en este
            // caso, contamos con 1 sola columna en la tabla
            Column foreignKey = link.children.get(0);

            // Each branch below sets result, and the check after it turns any failure into a
            // generic error that drops the detailed message.
            DbResult result;

            if (parent != null) {
                // Resuelve potencial loop infinito
                String childRelation = link.key;
                // The back reference to this entity is removed from the parent first; otherwise
                // the parent would save this entity again as its child and the two would recurse
                // without end.
                if (parent.relationValues != null) {
                    parent.relationValues.remove(childRelation);
                }

                // Recordar que el padre primero se crea
                DbResult parentResult = parent.saveRecord(lastSyncTime, false);

                // The parent was saved with transactionControl false, so its parents, row and
                // children were written inside this save's transaction.
                if (!parentResult.isSuccess()) {
                    // On failure the parent itself, not this entity, is stored back under the
                    // relation key.
                    parent.setRelationValue(link.key, parent);

                    result = DbResult.error("Error inesperado al guardar las relaciones (2)");
                } else {
                    // Si el padre no cuenta con una referencia, se establece.
                    if (getFieldValue(foreignKey) == null) {
                        // The parent's identifier is read after its save, so a parent that was
                        // just inserted supplies its new local id; a parent given -4, for example,
                        // sets this row's foreign key to -4.
                        setFieldValue(foreignKey, parent.getIdentifier());
                    }

                    result = DbResult.success();
                }
            } else {
                setFieldValue(foreignKey, null);

                result = DbResult.success();
            }

            if (!result.isSuccess()) {
                return DbResult.error("Error inesperado");
            }
        }

        return DbResult.success();
    }

    // Guardar la entidad en la base de datos (incluyendo las relaciones que existan o se asignan)
    public final DbResult saveRecord(Long lastSyncTime, boolean transactionControl) {
        DbResult result;

        try {
            if (transactionControl) {
                // Only the outermost save opens a transaction; nested saves of parents and
                // children pass false and run inside it.
                this.table.database.beginTransaction();
            }

            // Read before writeRecord runs, because a successful insert sets persisted to true and
            // would hide that the row is new.
            boolean isNewRecord = getIdentifier() == null || !this.persisted;

            result = saveParents(lastSyncTime);

            // Order is parents, then own row, then children: parents give foreign keys to this
            // row, and this row gives its key to the children.
            if (result.isSuccess()) {
                // The children below read this row's identifier only after this write, so a new
                // row's generated id reaches them.
                DbResult writeResult = writeRecord(lastSyncTime);

                // A transaction opened by this call is ended before the write error is returned.
                if (!writeResult.isSuccess()) {
                    if (transactionControl && this.table.database.isInTransaction()) {
                        this.table.database.finishTransaction();
                    }

                    return writeResult;
                }

                // For new rows, this copies this row's link column value into the foreign key
                // column of related records in memory, before saveChildren writes the children.
                if (isNewRecord) {
                    syncRelations();
                }

                // saveChildren also fills unset child foreign keys itself, so saving an existing
                // row still links newly added children.
                result = saveChildren(lastSyncTime);

                if (result.isSuccess()) {
                    // Pending relations are cleared only after the whole save succeeds, so a
                    // failed save can be retried with the same values.
                    if (this.relationValues != null) this.relationValues.clear();
                }
            }
        }

        catch (Exception e) {
            AppLogger.logError(e);

            // Any exception, including the throws for multi-column links, ends an open transaction
            // and becomes an error result.
            if (transactionControl && this.table.database.isInTransaction()) {
                this.table.database.finishTransaction();
            }

            return DbResult.error(e.getMessage());
        }

        // A write failure has already returned above, so only a parent or child failure reaches
        // the finishTransaction branch; success calls endTransaction.
        if (transactionControl) {
            if (result.isSuccess()) {
                this.table.database.endTransaction();
            } else if (this.table.database.isInTransaction()) {
                this.table.database.finishTransaction();
            }
        }

        return result;
    }

    // Procesa los hijos de la entidad
    public final DbResult saveChildren(Long lastSyncTime) {
        if (this.relationValues == null) return DbResult.success();

        for(String relationKey : this.relationValues.keySet()) {
            Object value = this.relationValues.get(relationKey);
            TreeNode link = this.table.getRelation(relationKey);

            // Solo las relaciones hijos se guardan posteriormente
            if (!FieldTypes.matches(link.type, 2)) continue;
            if (link.tableWrite != this.table) continue;

            @SuppressWarnings("unchecked")
            ArrayList<SyncRecord> children = (ArrayList<SyncRecord>) value;

            if (link.links.size() > 1) {
                throw new RuntimeException("Not supported yet");
            }

            // La columna que va a unir la tabla hijo con el padre
            Column foreignKey = link.children.get(0);
            // La columna que relaciona al padre con la tabla hijo
            Column foreignPrimaryKey = link.tableRead.primaryFields.get(0);

            // Borra los registros relacionados que no se hayan especificado
            // como hijos
            ArrayList<String> foreignPrimaryKeys = new ArrayList<>();

            // Children without a key yet are left out of the NOT IN list; they are new rows, so
            // the delete cannot reach them.
            for(SyncRecord child : children) {
                Object pk = child.getIdentifier();

                if (pk != null) {
                    // Keys are kept as text so they can be escaped as SQL literals below.
                    foreignPrimaryKeys.add(pk.toString());
                }
            }

            // The filter targets the child table and matches rows whose foreign key equals this
            // parent's identifier; the condition added below narrows it to rows missing from the
            // new list.
            AvatarFilter deleteBuilder = new AvatarFilter(link.tableRead);
            deleteBuilder.whereEquals(foreignKey, getIdentifier());
            deleteBuilder.ensureWhere();
            WhereGroup where = deleteBuilder.whereClause;

            // With no listed keys the condition becomes "AND 1", so every child row pointing at
            // this parent is deleted.
            if (foreignPrimaryKeys.size() == 0) {
                where.addCondition("1");
            } else {
                // Keys are compared as escaped string literals, for example ids 5 and -3 give NOT
                // IN ('5','-3').
                StringBuilder keys = new StringBuilder();

                for (int i = 0; i < foreignPrimaryKeys.size(); i++) {
                    keys.append(DatabaseUtils.sqlEscapeString(foreignPrimaryKeys.get(i)));

                    if (i != foreignPrimaryKeys.size() - 1) {
                        keys.append(",");
                    }
                }

                where.addCondition(String.format("%s NOT IN (%s) ", foreignPrimaryKey.getQualifiedName(), keys.toString()));
            }

            Long deleteTimestamp = this.table.getLastSyncTime();
            RecordStatements statements = this.table.statements;

            // The lock is this table's statements object, the same lock writeRecord and
            // deleteRecord take for this table.
            synchronized (statements) {
                QueryDescriptor deleteQuery = deleteBuilder.buildUpdate(deleteTimestamp);

                try {
                    statements.table.database.executeQuery(deleteQuery);
                } catch (Exception e) {
                    // A failed delete returns an error result, so the children are not saved.
                    return DbResult.error(e.getMessage());
                }
            }

            // Insertar los registros
            DbResult result = DbResult.success();

            // Each child is saved without a transaction of its own, so it joins this save's
            // transaction when one is open.
            for(SyncRecord child : children) {
                // Resuelve potencial loop infinito
                if (child.relationValues != null) {
                    // The back link to this parent is removed so the child does not save this
                    // parent again.
                    child.relationValues.remove(link.key);
                }

                // A child that already has a foreign key keeps it; only unset ones get this
                // parent's identifier.
                if (child.getFieldValue(foreignKey) == null) {
                    // The parent's identifier is read after its own write, so a parent that was
                    // just given -3 hands -3 to every child that has no foreign key yet.
                    child.setFieldValue(foreignKey, getIdentifier());
                }

                DbResult childResult = child.saveRecord(lastSyncTime, false);

                if (!childResult.isSuccess()) {
                    // The whole child list is put back under the relation key of the failing
                    // child, and the rest of the list is skipped.
                    child.setRelationValue(link.key, value);

                    result = DbResult.error("Error inesperado al guardar las relaciones");

                    break;
                }
            }

            // A failing child ends the whole relation loop with a generic error and drops the
            // child's message.
            if (!result.isSuccess()) {
                return DbResult.error("Error inesperado");
            }
        }

        return DbResult.success();
    }

    // Escribe el registro en la base de datos, sin atender las relaciones que se tengan.
    public final DbResult writeRecord(Long lastSyncTime) {
        DbResult result;

        // A row that has a key but never had persisted set, for example one whose key was filled
        // without markPersisted, still takes the insert path.
        if (getIdentifier() == null || !this.persisted) {
            // Asignamos los ids de las primary keys generadas
            for(Column primary : this.table.primaryFields) {
                // Only generated key columns get local ids; other key columns are written with
                // whatever value they already hold.
                if (!primary.generatedKey) continue;

                // A value that is already set is kept, so a key filled earlier is never replaced.
                if (getFieldValue(primary) == null) {
                    // Los ids generados localmente son negativos y decrecientes
                    if (this.table.minimumId == -2147483648L) {
                        // The lookup always uses the first primary column, even when a later
                        // generated column is the one being filled.
                        String minQuery = String.format("SELECT MIN(%s) FROM %s WHERE %s < 0",
                                this.table.primaryFields.get(0).columnName,
                                this.table.tableName,
                                this.table.primaryFields.get(0).columnName);
                        // MIN is taken over negative ids only, so positive keys never affect the
                        // local counter; the counter is loaded once, while minimumId still equals
                        // Integer.MIN_VALUE.
                        Long minId = this.table.database.simpleQueryForLong(minQuery);

                        // A null result, as for a table without negative ids, starts the counter
                        // at 0.
                        if (minId != null) {
                            this.table.minimumId = minId;
                        } else {
                            this.table.minimumId = 0L;
                        }
                    }

                    // Any cached entity under the id about to be handed out is dropped, so a stale
                    // cached row cannot stand in for the new one.
                    if (this.table.idRemap.containsKey(this.table.minimumId - 1L)) {
                        this.table.idRemap.remove(Long.valueOf(this.table.minimumId - 1L));
                    }

                    // The counter moves down before use, so the first local id is -1, then -2; a
                    // table whose minimum is -7 gets -8 next.
                    Long generatedId = this.table.minimumId -= 1L;

                    // The id is wrapped in a ResolvableId so that readers resolve it through
                    // resolveId later.
                    setFieldValue(primary, new ResolvableId(generatedId, this.table));
                }
            }

            RecordStatements statements = this.table.statements;

            // Compiled statements are shared per table, so binding and execution are locked on the
            // holder to keep the bindings of two threads apart.
            synchronized (statements) {
                // The INSERT is compiled on first use and then shared by all rows of the table.
                if (statements.insertStatement == null) {
                    statements.insertStatement = statements.table.database.compileStatement(statements.buildInsertSql());
                }

                SqlStatement insertStatement = statements.insertStatement;
                long timestamp = lastSyncTime;

                statements.bindInsertValues(insertStatement, this);

                DataTable statementTable = statements.table;
                // indexOf gives -1 when the table has no deleted column, since a null deletedField
                // is not in the list, and the bind below is then skipped.
                int deletedIndex = statementTable.fields.indexOf(statementTable.deletedField);

                // These binds overwrite what bindInsertValues put at the same positions; positions
                // are one-based, hence the +1.
                if (deletedIndex != -1) {
                    insertStatement.bindString(deletedIndex + 1, "A");
                }

                int createdIndex = statementTable.fields.indexOf(statementTable.createdField);

                if (createdIndex != -1) {
                    // Unboxing throws if lastSyncTime is null.
                    insertStatement.bindLong(createdIndex + 1, timestamp);
                }

                // An execute failure becomes an error result, and persisted and the in-memory
                // stamps stay as they were.
                try {
                    statements.insertStatement.execute();
                    result = DbResult.success();
                } catch (Exception e) {
                    result = DbResult.error(e.getMessage());
                }
            }

            // The row was stored with lastSyncTime, while the entity now holds nextSyncTimestamp,
            // which can be larger: a stored preference of 100 and a lastSyncTime of 90 store 90
            // but keep 101 in memory.
            if (result.isSuccess()) {
                // Obtener el nuevo updated
                Long nextTimestamp = nextSyncTimestamp(lastSyncTime);

                // persisted is set only after a successful insert, so the next save of this entity
                // takes the update path.
                persisted = true;
                setFieldValue(table.deletedField, "A");
                setFieldValue(table.createdField, nextTimestamp);

                updateSyncTimestamp(nextTimestamp);
            }
        } else {
            // A persisted row with a non-null key is rewritten in place through the shared UPDATE,
            // under the same lock that inserts use.
            RecordStatements statements = this.table.statements;

            synchronized (statements) {
                if (statements.updateStatement == null) {
                    statements.updateStatement = statements.table.database.compileStatement(statements.buildUpdateSql());
                }

                SqlStatement updateStatement = statements.updateStatement;

                statements.bindUpdateValues(updateStatement, this);

                DataTable statementTable = statements.table;
                int updatedIndex = statementTable.fields.indexOf(statementTable.updatedField);

                if (updatedIndex != -1) {
                    // The update binds only the SET positions; the WHERE key positions follow
                    // after all fields and come from bindUpdateValues.
                    updateStatement.bindLong(updatedIndex + 1, lastSyncTime);
                }

                int deletedIndex = statementTable.fields.indexOf(statementTable.deletedField);

                if (deletedIndex != -1) {
                    // The deleted column is always written as M on update, replacing whatever the
                    // entity held, including D.
                    updateStatement.bindString(deletedIndex + 1, "M");
                }

                try {
                    statements.updateStatement.execute();
                    result = DbResult.success();
                } catch (Exception e) {
                    result = DbResult.error(e.getMessage());
                }
            }

            // On failure the entity keeps its previous deleted and updated values.
            if (result.isSuccess()) {
                // Obtener el nuevo updated
                Long nextTimestamp = nextSyncTimestamp(lastSyncTime);

                setFieldValue(table.deletedField, "M");
                setFieldValue(table.updatedField, nextTimestamp);

                updateSyncTimestamp(nextTimestamp);
            }
        }

        return result;
    }

    // Actualiza el mayor timestamp registrado por la base de datos
    /**
     * Stamps the row's update-time column (the table's updatedField), which the sync compares to
     * decide whether a stored row is newer than incoming data.
     */
    public final void setLastUpdate(long time) {
        // Tables without an updated column ignore the call.
        if (table.updatedField != null) fieldValues.put(table.updatedField, time);
    }

    /**
     * setLastSync, setExpiration and setValidUntil all write this same updated column, so each
     * call overwrites the value set by the others.
     */
    public final void setLastSync(long time) {
        setLastUpdate(time);
    }

    public final void setExpiration(long time) {
        setLastUpdate(time);
    }

    public final void setValidUntil(long time) {
        setLastUpdate(time);
    }

    public final void updateSyncTimestamp(Long timestamp) {
        // Only tables that write during sync move the database maximum, and only while state flag
        // 1 is set and flag 2 is not. The maximum only grows, and never starts from null.
        if (!table.schema.equals(TableSyncMode.TableSyncModeRead) && !table.schema.equals(TableSyncMode.TableSyncModeNone)) {
            SqlDatabase database = table.database;

            if (!FieldTypes.matches(database.syncState, 2) && FieldTypes.matches(database.syncState, 1)
                    && database.maxTimestamp != null && timestamp > database.maxTimestamp) {
                database.maxTimestamp = timestamp;
            }
        }
    }

    /**
     * Genera la relación entre los registros de acuerdo a los padres que tenga el mismo
     */
    public final void syncRelations() {
        if (this.relationValues == null) return;

        for(String relationKey : this.relationValues.keySet()) {
            Object value   = this.relationValues.get(relationKey);
            TreeNode link = this.table.getRelation(relationKey);

            // Type 2 links written by this table copy this row's link value into every child, and
            // type 1 links written elsewhere copy it into the parent record.
            if (FieldTypes.matches(link.type, 2)) {
                // Asignar el padre a los nuevos hijos para que se generen relaciones
                // de linea de tiempo
                if (link.tableWrite == this.table) {
                    @SuppressWarnings("unchecked")
                    ArrayList<SyncRecord> children = (ArrayList<SyncRecord>) value;
                    assignForeignKey(link, children);
                }
            } else if (FieldTypes.matches(link.type, 1)) {
                // Asignar el id a los registros que no se hayan relacionado con el actual
                if ((link.tableWrite != this.table)) {
                    SyncRecord parent = (SyncRecord) value;

                    // A null parent is skipped here, because saveParents has already cleared this
                    // row's foreign key.
                    if (parent != null) {
                        ArrayList<SyncRecord> parents = new ArrayList<>();
                        parents.add(parent);
                        assignForeignKey(link, parents);
                    }
                }
            }
        }
    }

    // Establece los ids a usar
    public final void assignForeignKey(TreeNode link, ArrayList<SyncRecord> list) {
        // Inside saveRecord this exception is caught and becomes an error result.
        if (link.links.size() > 1) {
            throw new RuntimeException("Not supported yet");
        }

        // Algunas relaciones especiales tienen muchos campos. Sin embargo en este
        // caso, contamos con 1 sola columna en la tabla
        Column foreignKey = link.children.get(0);
        // getFieldValue resolves a ResolvableId to its current id, and setFieldValue wraps that id
        // again for type 3 columns; this row's id -2, for example, becomes -2 in each child.
        Object keyValue   = getFieldValue(link.links.get(0));

        for(SyncRecord c : list) {
            c.setFieldValue(foreignKey, keyValue);
        }
    }

    // Obtiene el siguiente timestamp de sincronización
    public final Long nextSyncTimestamp(Long defaultTimestamp) {
        // A stored value at or past the default gives one more than it, for example stored 100 and
        // default 90 give 101; otherwise the default is kept.
        Long lastSyncTimestamp = AppPreferences.instance.getLong("LAST_SYNC_null");

        if (lastSyncTimestamp != null && lastSyncTimestamp >= defaultTimestamp) {
            return lastSyncTimestamp + 1L;
        } else {
            return defaultTimestamp;
        }
    }

    /**
     * Obtiene una relación guardada en caché como entidad
     */
    public final SyncRecord getRelation(TreeNode link) {
        // A list cached under this link makes the cast throw ClassCastException, so lists are read
        // through getRelationList.
        return (SyncRecord) this.relationCache.get(link);
    }

    /**
     * Guarda una relación en caché
     */
    public final void setRelation(TreeNode link, Object value) {
        this.relationCache.put(link, value);
    }

    /**
     * Asigna el valor de una relación pendiente de guardar
     */
    public final void setRelationValue(String key, Object value) {
        // relationValues is public and may have been set to null, so it is recreated on demand.
        if (this.relationValues == null) {
            this.relationValues = new HashMap<>();
        }

        // A later value for the same key replaces the earlier one.
        this.relationValues.put(key, value);
    }

    /**
     * Obtiene una relación en forma de lista.
     */
    public final ArrayList getRelationList(TreeNode link) {
        // Returns a raw, unchecked list, or null when nothing is cached for the link.
        return (ArrayList) this.relationCache.get(link);
    }

    /**
     * Obtiene el valor asociado a la columna
     */
    public final Object getFieldValue(Column field) {
        Object value = this.fieldValues.get(field);

        // A missing key and an explicit null entry both read as null.
        if (value == null) {
            return null;
        }

        // Type 3 columns hold a ResolvableId, and callers get its resolved id rather than the
        // wrapper; all other types come back exactly as stored.
        if (FieldTypes.matches(field.type, 3)) {
            return ((ResolvableId)value).resolveId();
        }

        return value;
    }

    /**
     * Establece el valor asociado a la columna
     */
    public final void setFieldValue(Column field, Object value) {
        // Null is stored as an explicit entry instead of removing the key.
        if (value == null) {
            this.fieldValues.put(field, null);

            return;
        }

        if (FieldTypes.matches(field.type, 3)) {
            if (value instanceof ResolvableId) {
                this.fieldValues.put(field, value);
            } else {
                // A raw Long is wrapped against this table for its own columns, or against the
                // write table of the relation that owns the column; a missing relation mapping
                // throws.
                if (field.ownTable) {
                    // The cast requires a Long, so an Integer passed for a type 3 column throws
                    // ClassCastException.
                    this.fieldValues.put(field, new ResolvableId((Long)value, this.table));
                } else {
                    TreeNode link = this.table.relationsByField.get(field);
                    this.fieldValues.put(field, new ResolvableId((Long)value, link.tableWrite));
                }
            }
        } else {
            this.fieldValues.put(field, value);
        }
    }

    // ---------------------------------------------------
    // Lectura / Escritura de datos de una entidad
    // ---------------------------------------------------

    // Lee las columnas nativas de una entidad
    public final void readFields(Parcel in) {
        // Leer todas las columnas necesarias desde el registro original
        for(int i = 0; i < this.table.fields.size(); i++) {
            // Values are read in table.fields order, which must be the same list and order that
            // writeToParcel used.
            Column field = this.table.fields.get(i);
            // The switch uses FieldTypes.categoryOf, not the raw type, and each case must mirror
            // writeToParcel's case for the same category.
            int fieldType = FieldTypes.categoryOf(field.type);

            switch (fieldType) {
                case 0:
                case 17: {
                    // Every value travels as a string, with null meaning no value; a non-numeric
                    // string throws NumberFormatException.
                    String idString = in.readString();
                    Integer resolvedId = null;

                    if (idString != null) {
                        resolvedId = Integer.valueOf(idString);
                    }

                    this.fieldValues.put(field, resolvedId);

                    break;
                }

                // Category 1 stays a plain Long, while category 2 below wraps the same text in a
                // ResolvableId against this table.
                case 1: {
                    String idString = in.readString();
                    Long resolvedId = null;

                    if (idString != null) {
                        resolvedId = Long.valueOf(idString);
                    }

                    this.fieldValues.put(field, resolvedId);
                    break;
                }

                case 2: {
                    String idString = in.readString();
                    Long resolvedId = null;

                    if (idString != null) {
                        resolvedId = Long.valueOf(idString);
                    }

                    if (resolvedId != null) {
                        this.fieldValues.put(field, new ResolvableId(resolvedId, table));
                    } else {
                        this.fieldValues.put(field, null);
                    }

                    break;
                }

                // Text written by Float.toString parses back to the same float value.
                case 3:
                    String floatString = in.readString();
                    this.fieldValues.put(field, floatString != null ? Float.parseFloat(floatString) : null);

                    break;
                case 4:
                case 14: {
                    String valueString = in.readString();
                    this.fieldValues.put(field, valueString != null ? Double.parseDouble(valueString) : null);

                    break;
                }

                // Dates travel as millisecond counts in text; "0", for example, reads back as the
                // start of the epoch.
                case 15:
                case 16: {
                    String timeString = in.readString();
                    this.fieldValues.put(field, timeString != null ? new Date(Long.parseLong(timeString)) : null);

                    break;
                }

                case 23: {
                    String booleanString = in.readString();
                    // Only the exact text "TRUE" reads as true; any other non-null text reads as
                    // false.
                    this.fieldValues.put(field, booleanString != null ? Boolean.valueOf("TRUE".equals(booleanString)) : null);

                    break;
                }

                // The remaining listed categories are carried as raw strings, with null kept as
                // null.
                case 5:
                case 6:
                case 7:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 18:
                case 19:
                case 20:
                case 22: {
                    this.fieldValues.put(field, in.readString());
                    break;
                }
            }
        }
    }

    // ----------------------------------
    // Parcelable
    // ----------------------------------

    @Override
    public final int describeContents() {
        // No file descriptors are written, so the contents flags are 0.
        return 0;
    }

    /**
     * Escribe las columnas en el parcel
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Categories not listed here write nothing, and readFields reads nothing for them
        // either, which keeps both sides aligned.
        for(int i = 0; i < this.table.fields.size(); i++) {
            Column c = this.table.fields.get(i);
            int valueType = FieldTypes.categoryOf(c.type);

            switch (valueType) {
                case 0:
                case 17: {
                    // The cast assumes the stored Java type matches the category; a Long stored in
                    // a category 0 column, for example, throws ClassCastException.
                    Integer intValue = (Integer) fieldValues.get(c);

                    parcel.writeString(intValue != null ? intValue.toString() : null);
                    break;
                }

                case 1: {
                    Long longValue = (Long) fieldValues.get(c);

                    ParcelWriter.writeLong(parcel, longValue);
                    break;
                }

                // Guardamos el ID Foráneo
                case 2: {
                    // The resolved id is written, so a reader gets a plain Long that
                    // readFields wraps again against this table.
                    ResolvableId id = (ResolvableId) fieldValues.get(c);

                    if (id != null) {
                        ParcelWriter.writeLong(parcel, id.resolveId());
                    } else {
                        ParcelWriter.writeLong(parcel, null);
                    }

                    break;
                }

                case 3: {
                    Float floatValue = (Float) fieldValues.get(c);

                    // A null value is written as a null string, which readFields turns back into
                    // null.
                    parcel.writeString(floatValue != null ? floatValue.toString() : null);
                    break;
                }

                case 4:
                case 14: {
                    Double doubleValue = (Double) fieldValues.get(c);

                    parcel.writeString(doubleValue != null ? doubleValue.toString() : null);
                    break;
                }

                case 15:
                case 16: {
                    Date timeValue = (Date) fieldValues.get(c);

                    // getTime gives milliseconds, the same unit that readFields passes to new
                    // Date.
                    parcel.writeString(timeValue != null ? Long.toString(timeValue.getTime()) : null);
                    break;
                }

                case 23: {
                    Boolean boolValue = (Boolean) fieldValues.get(c);

                    // Booleans become the text TRUE or FALSE, which matches the exact TRUE test in
                    // readFields.
                    parcel.writeString(boolValue != null ? boolValue.booleanValue() ? "TRUE" : "FALSE" : null);
                    break;
                }

                case 5:
                case 6:
                case 7:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 18:
                case 19:
                case 20:
                case 22: {
                    parcel.writeString((String) fieldValues.get(c));
                    break;
                }
            }
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null) {
            return false;
        }

        // Exact class equality, so an instance of a subclass never equals an instance of its
        // parent class with the same key.
        if (getClass() != object.getClass()) {
            return false;
        }

        Object idKey = getIdentifier();
        SyncRecord other = (SyncRecord) object;

        // Two entities of the same class without keys are equal, so unsaved entities collide in
        // hash maps and sets.
        if (idKey == null) {
            if (other.getIdentifier() != null) return false;
        } else if(!idKey.equals(other.getIdentifier())) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        final int prime  = 31;
        int       result = 1;
        // The key is read through getIdentifier, so for a type 3 key the resolved id is hashed,
        // not the ResolvableId wrapper.
        Object    id	   = getIdentifier();

        // Agrees with equals because both depend only on getIdentifier; changing the key while the
        // entity is in a hash collection loses it.
        return prime * result + ((id == null) ? 0 : id.hashCode());
    }
}
