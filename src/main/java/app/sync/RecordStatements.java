/*
 * Builds and binds the SQL for the rows of one DataTable. The build methods write placeholders in
 * table.fields order and then table.primaryFields order, and the bind methods fill them from a
 * SyncRecord's fieldValues in that same order, converting each value through table.toDbValue.
 * SyncRecord compiles the insert and update text lazily into the public statement fields and locks
 * on this object while binding and executing. deleteRecord is synchronized on the same object, so
 * all three shared statements are used under one lock per table.
 */
package app.sync;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import db.SqlStatement;

/**
 * Contiene los statements (programas) precompilados
 * para operar el CRUD de una entidad.
 */
public final class RecordStatements {
    /**
     * Its fields, primaryFields, tableName, deletedField and database drive every statement built
     * here.
     */
    public DataTable table;

    /**
     * Set lazily by findById on its first call and reused by later lookups.
     */
    public String selectSql;
    public String updateSql;
    public String insertSql;
    public String deleteSql;
    public String createSql;
    public String dropSql;

    /**
     * Compiled on first use: deleteStatement by deleteRecord, insert and update by
     * SyncRecord.writeRecord, and then shared by every record of the table.
     */
    public SqlStatement updateStatement;
    public SqlStatement insertStatement;
    public SqlStatement deleteStatement;

    /**
     * Inicializa una nueva instancia de RecordStatements
     */
    public RecordStatements(DataTable table) {
        this.table = table;
    }

    /**
     * Asigna los valores recuperados de la entidad al statement
     */
    public final void bindInsertValues(SqlStatement programStatement, SyncRecord cursor) {
        // Limpiar los datos correspondientes a bindings anteriores, si se ha utilizado
        // el preparedStatement correspondiente
        ((SQLiteStatement) programStatement.statement).clearBindings();

        // Positions are one-based, so field i binds at i + 1, the same order in which
        // buildInsertSql lists the columns.
        for(int i = 0; i < this.table.fields.size(); i++) {
            Column field = this.table.fields.get(i);

            bindValue(programStatement, i + 1, cursor, field);
        }
    }

    /**
     * Asigna los valores recuperados de la entidad al statement
     */
    public final void bindUpdateValues(SqlStatement programStatement, SyncRecord cursor) {
        // Limpiar los datos correspondientes a bindings anteriores, si se ha utilizado
        // el preparedStatement correspondiente
        ((SQLiteStatement) programStatement.statement).clearBindings();

        // The SET positions 1 to n come first, in the same field order that buildUpdateSql writes
        // them.
        for(int i = 0; i < this.table.fields.size(); i++) {
            Column field = this.table.fields.get(i);

            bindValue(programStatement, i + 1, cursor, field);
        }

        for(int i = 0; i < this.table.primaryFields.size(); i++) {
            Column field = this.table.primaryFields.get(i);

            // Key positions come after all field positions, matching the WHERE part of
            // buildUpdateSql; with 4 fields and 1 key the key binds at 5.
            bindValue(programStatement, this.table.fields.size() + i + 1, cursor, field);
        }
    }

    /**
     * Asigna el valor del cursor actual a un valor en particular
     */
    public final void bindValue(SqlStatement programStatement, int position, SyncRecord cursor, Column field) {
        // The raw map entry is read rather than getFieldValue, so a ResolvableId reaches toDbValue
        // still wrapped.
        Object value = cursor.fieldValues.get(field);

        if (value == null) {
            // Nothing is bound, so after clearBindings the parameter is SQL NULL.
            return;
        }

        // Igual que el readTableEntity, un mapeador de regreso para colocar
        // los valores en el cursor.
        Object dbValue = this.table.toDbValue(field, value);

        // Integer and Long go through the wrapper's bindLong, Double and Float through the
        // underlying SQLiteStatement's bindDouble, and String through bindString; a Float 1.5f,
        // for example, is bound as the double 1.5.
        if (dbValue instanceof Integer) {
            programStatement.bindLong(position, ((Integer) dbValue).intValue());
        } else if (dbValue instanceof Long) {
            programStatement.bindLong(position, (Long) dbValue);
        } else if (dbValue instanceof Double) {
            ((SQLiteStatement) programStatement.statement).bindDouble(position, ((Double) dbValue).doubleValue());
        }  else if (dbValue instanceof Float) {
            ((SQLiteStatement) programStatement.statement).bindDouble(position, ((Float) dbValue).floatValue());
        } else if (dbValue instanceof String) {
            programStatement.bindString(position, (String)dbValue);
        } else {
            // A value type not handled here throws instead of being bound as text.
            throw new RuntimeException("Valor inesperado " + dbValue + " original " + value);
        }
    }

    /**
     * Crea el statement para ejecutar DELETE por el primary id.
     */
    public final String buildDeleteSql() {
        // For key columns id and rev this yields DELETE FROM t  WHERE id = ? AND rev = ?, with the
        // key placeholders at positions 1 and 2.
        StringBuilder statementString = new StringBuilder();

        statementString.append(String.format("DELETE FROM %s ", this.table.tableName));
        statementString.append(" WHERE ");

        for(int i = 0; i < this.table.primaryFields.size(); i++) {
            Column primaryKey = this.table.primaryFields.get(i);

            statementString.append(String.format("%s = ?", primaryKey.columnName));

            // The separator is skipped after the last key, so no AND dangles at the end.
            if (i < this.table.primaryFields.size() - 1) {
                statementString.append(" AND ");
            }
        }

        return statementString.toString();
    }

    /**
     * Crea el statement para ejecutar INSERT INTO
     */
    public final String buildInsertSql() {
        // For fields a, b and c this yields INSERT INTO t (a, b, c) VALUES (?, ?, ?), with one
        // placeholder for each field in list order.
        StringBuilder statementString = new StringBuilder();

        statementString.append(String.format("INSERT INTO %s ", this.table.tableName));
        statementString.append("(");

        for(int i = 0; i < this.table.fields.size(); i++) {
            Column column = this.table.fields.get(i);

            statementString.append(column.columnName);

            if (i < this.table.fields.size() - 1) {
                statementString.append(", ");
            }
        }

        statementString.append(")");
        statementString.append(" VALUES (");

        // The placeholder count always equals the field count, which bindInsertValues relies on
        // when it binds positions 1 to n.
        for(int i = 0; i < this.table.fields.size(); i++) {
            statementString.append("?");

            if (i < this.table.fields.size() - 1) {
                statementString.append(", ");
            }
        }

        statementString.append(")");

        return statementString.toString();
    }

    /**
     * Crea el statement para ejecutar UPDATE por el primary id.
     */
    public final String buildUpdateSql() {
        // For fields a and b and key id this yields UPDATE t SET a = ?, b = ? WHERE id = ?. A key
        // column that is also listed in fields appears in both parts and is bound twice.
        StringBuilder statementString = new StringBuilder();

        statementString.append(String.format("UPDATE %s ", this.table.tableName));
        statementString.append("SET ");

        for(int i = 0; i < this.table.fields.size(); i++) {
            Column column = this.table.fields.get(i);

            statementString.append(String.format("%s = ?", column.columnName));

            if (i < this.table.fields.size() - 1) {
                statementString.append(", ");
            }
        }

        statementString.append(" WHERE ");

        for(int i = 0; i < this.table.primaryFields.size(); i++) {
            Column primaryKey = this.table.primaryFields.get(i);

            statementString.append(String.format("%s = ?", primaryKey.columnName));

            if (i < this.table.primaryFields.size() - 1) {
                statementString.append(" AND ");
            }
        }

        return statementString.toString();
    }

    /**
     * Obtiene una entidad en base a sus primary keys
     */
    public final SyncRecord findById(Object idValue) {
        // The text depends only on the table definition, so it is built once and cached in
        // selectSql.
        if (this.selectSql == null) {
            StringBuilder statementString = new StringBuilder();

            statementString.append(String.format("SELECT * FROM %s ", this.table.tableName));
            statementString.append(" WHERE ");

            for(int i = 0; i < this.table.primaryFields.size(); i++) {
                Column column = this.table.primaryFields.get(i);

                statementString.append(String.format("%s = ?", column.columnName));
                // A trailing AND always appears, and the deleted condition or "1 = 1" closes it,
                // so the SQL stays valid.
                statementString.append(" AND ");
            }

            Column deletedField = this.table.deletedField;

            // For key id and a deleted column st this gives SELECT * FROM t  WHERE id = ? AND st
            // != 'D', so rows holding D in that column are not found.
            if (deletedField != null) {
                statementString.append(String.format("%s != '%s'", deletedField.columnName, "D"));
            } else {
                statementString.append(" 1 = 1 ");
            }

            this.selectSql = statementString.toString();
        }

        // The lookup value is converted with the first key column's rules, the same conversion
        // bindValue applies when writing.
        Column firstField = this.table.primaryFields.get(0);
        // Only one parameter is passed, so a table with a composite key cannot be looked up here.
        Object dbValue    = table.toDbValue(firstField, idValue);

        Cursor result = this.table.database.rawQuery(this.selectSql, new Object[]{dbValue});

        // Any error while reading the row is rethrown unchecked, and the finally block closes the
        // cursor on every path, including the early return.
        try {
            while(result.moveToNext()) {
                // Returns the first matching row only.
                return this.table.readEntity(result);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (result != null) {
                result.close();
            }
        }

        // Reached when no row matches, including when the only match holds D in the deleted
        // column.
        return null;
    }

    /**
     * Elimina la entidad de la tabla
     */
    public final synchronized DbResult deleteRecord(SyncRecord object) {
        // The DELETE is compiled once and reused; this method is synchronized on the same object
        // that writeRecord locks, so its binds cannot interleave with an insert or update of the
        // same table.
        if (this.deleteStatement == null) {
            this.deleteStatement = this.table.database.compileStatement(this.buildDeleteSql());
        }

        SqlStatement dsStatement = this.deleteStatement;

        // Keys bind at positions 1 to k in primaryFields order, matching buildDeleteSql.
        for(int i = 0; i < this.table.primaryFields.size(); i++) {
            Column c  = this.table.primaryFields.get(i);
            bindValue(dsStatement, i + 1, object, c);
         }

        // Execution errors become an error result carrying the exception message, but a bind error
        // thrown by bindValue above is not caught and propagates.
        try {
            this.deleteStatement.execute();

            return DbResult.success();
        } catch (Exception e) {
            return DbResult.error(e.getMessage());
        }
    }
}
