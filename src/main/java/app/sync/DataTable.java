/*
 * Describes one SQLite table for record sync. A subclass declares its columns through addField
 * inside defineSchema, which the constructor calls, declares its relations through addRelation,
 * and builds records in newEntity. CREATE, DROP and DELETE statements are built once, cached on
 * the RecordStatements object and run through the database field. fillEntities runs a join query
 * and folds its flat rows into a graph of SyncRecords, reusing records already seen by primary key
 * and linking related records in both directions. findEntity and toDbValue translate negative ids
 * through idRemap before they reach the database.
 */
package app.sync;

import android.database.Cursor;

import enums.FieldTypes;
import names.TypeNames;
import preferences.AppPreferences;
import app.query.builder.AvatarFilter;
import app.query.builder.QueryDescriptor;
import app.query.builder.RelationField;
import schema.SqlTypes;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

abstract public class DataTable {
	public String tableName;
	public RecordStatements statements;
	public Column idField;
	public TableSyncMode schema;
	public ArrayList<Column> fields = new ArrayList<>();
	public ArrayList<OrderField> orderFields = new ArrayList<>();
	// The same list, table name and statements under the names the database upgrade reads.
	public final ArrayList<Column> columns = fields;
	public String name;
	public RecordStatements owner;
	// Schema version that added the table; the upgrade recreates tables newer than the stored one.
	public Long sinceVersion;
	public SqlDatabase connection;

	/**
	 * Filled only by addField. fieldsByName is keyed by displayName, while fieldsByColumn and
	 * fieldsByProperty are both keyed by columnName, so a later field with the same key replaces
	 * the earlier map entry while both stay in fields.
	 */
	public HashMap<String, Column> fieldsByName = new HashMap<>();
	public HashMap<String, Column> fieldsByColumn = new HashMap<>();
	public HashMap<String, Column> fieldsByProperty = new HashMap<>();

	/**
	 * Filled by addRelation. relationsByField maps each child column back to its relation, which
	 * is how toDbValue finds the table whose idRemap applies to a foreign key.
	 */
	public HashMap<Column, TreeNode> relationsByField = new HashMap<>();
	public HashMap<String, TreeNode> relationsByName = new HashMap<>();

	/**
	 * Holds the columns marked ownTable, in the order they were added; readPrimaryKey, findInList
	 * and hasIdValue read only the first one.
	 */
	public ArrayList<Column> primaryFields = new ArrayList<>();

	public Column deletedField;
	public Column updatedField;
	public Column createdField;
	public long syncTime;

	public long minimumId = Integer.MIN_VALUE;
	/**
	 * Holds replacement ids keyed by negative ids; findEntity and toDbValue swap an id only when
	 * it is negative and has an entry here.
	 */
	public HashMap<Long, Long> idRemap = new HashMap<>();

	public abstract void defineSchema();

	public abstract void defineRelations();

	public SqlDatabase database;

	/**
	 * defineSchema runs inside this constructor, before the subclass's own field initializers have
	 * run, so it must not rely on them; statements already exists at that point.
	 */
	public DataTable() {
		this.statements = new RecordStatements(this);
		defineSchema();
		this.owner = statements;
	}

	public final void addField(Column field) {
		fields.add(field);
		field.name = field.columnName;
		fieldsByName.put(field.displayName, field);
		fieldsByColumn.put(field.columnName, field);
		fieldsByProperty.put(field.columnName, field);
		field.table = this;

		if (field.ownTable) {
			primaryFields.add(field);
		}
	}

	/**
	 * A relation whose title already exists replaces the earlier one by name, but the earlier
	 * relation's columns stay mapped in relationsByField unless they are mapped again.
	 */
	public final void addRelation(TreeNode relation) {
		relationsByName.put(relation.title, relation);

		for (Column field : relation.children) {
			relationsByField.put(field, relation);
		}
	}

	public final DbResult createTable() {
		RecordStatements statements = this.statements;
		// The SQL is built only once and then cached, so fields added after the first call are not
		// in the statement.
		if (statements.createSql == null) {
			StringBuilder builder = new StringBuilder();
			builder.append(String.format("CREATE TABLE %s (", statements.table.tableName));

			// Primary columns are counted first because PRIMARY KEY is written inline only for a
			// single-column key; with two ownTable columns, neither gets it.
			int primaryCount = 0;
			for (int i = 0; i < statements.table.fields.size(); i++) {
				if (statements.table.fields.get(i).ownTable)
					primaryCount++;
			}

			for (int i = 0; i < statements.table.fields.size(); i++) {
				Column field = statements.table.fields.get(i);
				builder.append(String.format("\n\t%s %s", field.columnName, SqlTypes.typeName(field.length)));

				// La PK se declara en línea sólo si es de una columna.
				if (field.ownTable && primaryCount == 1)
					builder.append(" PRIMARY KEY");
				if (field.generatedKey)
					builder.append(" AUTOINCREMENT");
				if (!field.required)
					builder.append(" NOT NULL");
				if (i < statements.table.fields.size() - 1)
					builder.append(", ");
			}

			statements.createSql = builder.append(")").toString();
		}

		// Runs under the database's error settings: with throwOnError, a failure surfaces as a
		// RuntimeException; otherwise it comes back as an error DbResult.
		return statements.table.database.executeSql(statements.createSql, null);
	}

	/**
	 * Checks only the first primary field, reading the aliased column when aliasName is given, and
	 * returns false when there are no primary fields.
	 */
	public final boolean hasIdValue(Cursor curr, String aliasName) {
		for (Column field : primaryFields) {
			String name = aliasName != null ? field.makeAlias(aliasName) : field.columnName;
			return !curr.isNull(curr.getColumnIndex(name));
		}

		return false;
	}

	public final DbResult create() {
		return createTable();
	}

	public final DbResult drop() {
		return dropTable();
	}

	public final DbResult dropTable() {
		RecordStatements statements = this.statements;
		if (statements.dropSql == null)
			statements.dropSql = String.format("DROP TABLE IF EXISTS %s", statements.table.tableName);

		return statements.table.database.executeSql(statements.dropSql, null);
	}

	public SyncRecord readEntity(Cursor query) {
		return this.newEntity(query, tableName);
	}

	/**
	 * records may already hold entities; a row whose key matches one of them adds its relations to
	 * that entity instead of creating a new one. Each join's parent must already be in lastRecords
	 * under av.otherTableName when that join is reached, so joins are expected parent first.
	 */
	public final void fillEntities(AvatarFilter filter, ArrayList records) {
		QueryDescriptor qd = filter.build();
		Cursor cursor = this.database.query(qd);

		ArrayList<RelationField> relations = new ArrayList<>();
		// Only joins flagged selectAll produce records here; the other joins are skipped.
		for (RelationField relation : filter.joins) {
			if (relation.selectAll)
				relations.add(relation);
		}

		HashMap<String, SyncRecord> lastRecords = new HashMap<>();
		HashMap<String, ArrayList<SyncRecord>> nestedRecords = new HashMap<>();

		// Se precrean las listas de registros anidados.
		if (filter.nested) {
			nestedRecords.put(filter.tableName, new ArrayList<>());
			for (RelationField relation : relations)
				nestedRecords.put(relation.alias, new ArrayList<>());
		}

		try {
			// Ésta lista se utiliza para separar las relaciones de primer grado de
			// la entidad principal y los registros anidados.
			ArrayList<SyncRecord> addQueue = null;

			while (cursor.moveToNext()) {
				Object keyValue = readPrimaryKey(cursor, filter.tableName);
				SyncRecord r1 = findInList(keyValue, filter.table, records);

				// Si el filtro es recursivo y el registro anidado existe, lo recupera..
				if (filter.nested && r1 == null) {
					addQueue = nestedRecords.get(filter.tableName);
					r1 = findInList(keyValue, filter.table, addQueue);
				}

				// El campo de id(r1) es de la tabla y el nombre del alias es la llave (keyName)
				if (r1 == null) {
					r1 = newEntity(cursor, filter.tableName);
					records.add(r1);
				}

				// lastRecords holds the most recent record per table name or alias, and the
				// following joins read their parent from it.
				lastRecords.put(filter.tableName, r1);

				// Se itera por cada uno de los relation (RelationField)
				for (RelationField av : relations) {
					TreeNode relation = av.relation;
					TreeNode padre = relation.findParent();
					Object keyValue2 = av.getOtherTable().readPrimaryKey(cursor, av.alias);

					if (keyValue2 == null)
						continue;

					SyncRecord r2;
					// Cascade applies only to nested filters, and there it holds unless the join
					// sets it to false.
					boolean cascade = filter.nested ? av.cascade == null || av.cascade : false;
					// Lista de registros para el nodo actual.
					ArrayList<SyncRecord> foundRecords;

					// Relación a una lista de registros (uno a muchos).
					if (FieldTypes.same(relation.type, 2)) {
						// Example: rows (A1,B1) and (A1,B2). The first row creates A1 with list
						// [B1]; the second finds A1 in records and B2 absent from the list, so the
						// list becomes [B1,B2].
						SyncRecord r = lastRecords.get(av.otherTableName);
						// Se recupera la lista de registros relacionados.
						foundRecords = r.getRelationList(relation);

						if (foundRecords == null) {
							foundRecords = new ArrayList<>();
							r.setRelation(relation, foundRecords);
						}

						r2 = findInList(keyValue2, av.getOtherTable(), foundRecords);

						// Si el registro anidado existe, lo recupera.
						if (cascade && r2 == null) {
							addQueue = nestedRecords.get(av.alias);
							r2 = findInList(keyValue2, av.getOtherTable(), addQueue);
						}

						// La relación no existe..
						if (r2 == null) {
							r2 = av.getOtherTable().newEntity(cursor, av.alias);

							if (cascade && r2 != null)
								addQueue.add(r2);

							if (r2 != null) {
								foundRecords.add(r2);
								// Links the new child back to its parent under the relation's
								// parent node.
								r2.setRelation(padre, r);
							}
						}

						if (r2 != null)
							lastRecords.put(av.alias, r2);
					} else if (FieldTypes.same(relation.type, 1)) {
						SyncRecord r = lastRecords.get(av.otherTableName);
						// Relación a un solo registro (muchos a uno).
						r2 = r.getRelation(relation);

						// Si el registro anidado existe, lo recupera.
						if (cascade && r2 == null) {
							addQueue = nestedRecords.get(av.alias);
							r2 = findInList(keyValue2, av.getOtherTable(), addQueue);
						}

						if (r2 == null) {
							r2 = av.getOtherTable().newEntity(cursor, av.alias);

							if (cascade && r2 != null)
								addQueue.add(r2);
						}

						if (r2 != null) {
							// Sets the single related record and appends r to that record's
							// reverse list under the parent node, creating the list on first use.
							r.setRelation(relation, r2);
							ArrayList<SyncRecord> list = r2.getRelationList(padre);

							if (list == null) {
								list = new ArrayList<>();
								r2.setRelation(padre, list);
							}

							list.add(r);
							lastRecords.put(av.alias, r2);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure empties the caller's list so that no half-built graph is returned; the
			// cursor is closed in finally either way.
			records.clear();
			throw new RuntimeException(e);
		} finally {
			if (cursor != null)
				cursor.close();
		}

	}

	/**
	 * Reads every column of this table from the row, using aliased names when alias is given. SQL
	 * NULL becomes null whatever the type, and the record is marked persisted afterwards.
	 */
	public final void fillFields(SyncRecord re, Cursor cursor, String alias) {
		for (Column field : fields) {
			String name = alias != null ? field.makeAlias(alias) : field.columnName;
			int index = cursor.getColumnIndex(name);
			int type = field.type;

			if (cursor.isNull(index))
				re.fieldValues.put(field, null);
			else
				switch (FieldTypes.ordinal(type)) {
					case 0:
					case 17:
						re.fieldValues.put(field, cursor.getInt(index));
						break;
					case 1:
						re.fieldValues.put(field, cursor.getLong(index));
						break;
					case 2:
						// The value is wrapped in a ResolvableId bound to this table, so toDbValue
						// later resolves it instead of writing the raw number.
						re.fieldValues.put(field, new ResolvableId(cursor.getLong(index), this));
						break;
					case 3:
						re.fieldValues.put(field, cursor.getFloat(index));
						break;
					case 4:
						re.fieldValues.put(field, cursor.getDouble(index));
						break;
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 18:
					case 19:
					case 20:
					case 21:
					case 22:
					case 24:
					case 25:
						re.fieldValues.put(field, cursor.getString(index));
						break;
					case 14:
					case 15:
					case 16:
						Long lo = cursor.getLong(index);
						if (lo != null)
							re.fieldValues.put(field, new Date(lo));
						else
							re.fieldValues.put(field, null);
						break;
					case 23:
						re.fieldValues.put(field, cursor.getInt(index) == 1);
						break;
					default:
						throw new RuntimeException("Tipo inesperado" + TypeNames.nameOf(type));
				}
		}

		re.persisted = true;
	}

	/**
	 * Example: with idRemap {-3 → 42}, findEntity(-3L) looks up 42; positive ids and non-Long ids
	 * go to findById unchanged.
	 */
	public final SyncRecord findEntity(Object id) {
		if (id instanceof Long) {
			id = (Long) id;
			if ((long) id < 0 && idRemap.containsKey(id))
				id = idRemap.get(id);
		}

		return statements.findById(id);
	}

	// Marca de tiempo en segundos, siempre posterior a la última sincronización.
	public final long getLastSyncTime() {
		long currentTime = System.currentTimeMillis() / 1000L;
		Long lastSync = AppPreferences.instance.getLong("LAST_SYNC_null");

		// Example: at 1000 seconds with 1005 stored, it returns 1006; with 900 stored, or nothing
		// stored, it returns 1000.
		return lastSync != null ? currentTime >= lastSync ? currentTime : lastSync + 1 : currentTime;
	}

	public final DbResult deleteAll() {
		RecordStatements statements = this.statements;
		if (statements.deleteSql == null)
			statements.deleteSql = String.format("DELETE FROM %s", statements.table.tableName);

		return statements.table.database.executeSql(statements.deleteSql, null);
	}

	/**
	 * Returns null for SQL NULL, otherwise a Long or a String depending on the key column's type.
	 * The alias is always applied, so the cursor must carry aliased names.
	 */
	public final Object readPrimaryKey(Cursor cursor, String alias) {
		Column field = primaryFields.get(0);
		String name = field.makeAlias(alias);
		int index = cursor.getColumnIndex(name);

		if (cursor.isNull(index))
			return null;

		// Las llaves de tipo id son numéricas.
		if (field.type == 3)
			return cursor.getLong(index);
		else
			return cursor.getString(index);
	}

	public final String orderClause() {
		if (orderFields.size() == 0)
			return "";

		StringBuilder orderString = new StringBuilder(" ORDER BY ");

		if (orderFields.size() > 0) {
			// La ordenación no está implementada.
			throw new NullPointerException();
		}

		return orderString.toString();
	}

	/**
	 * Converts a record value to the form written to SQLite: null stays null, booleans become 1 or
	 * 0, and dates become epoch milliseconds.
	 */
	public final Object toDbValue(Column field, Object value) {
		if (value == null)
			return null;

		switch (FieldTypes.ordinal(field.type)) {
			case 0:
			case 17:
				if (value instanceof Integer)
					return (Integer) value;
				else if (value instanceof Long)
					return (Long) value;

				// Any value other than an Integer or a Long is rejected for these types.
				throw new ClassCastException();

			case 2:
				if (value instanceof ResolvableId)
					return ((ResolvableId) value).resolveId();
				else if (value instanceof Long) {
					Long id = (Long) value;

					if (field.ownTable) {
						return id < 0 && field.table.idRemap.containsKey(id) ? field.table.idRemap.get(id) : id;
					} else {
						TreeNode relation = relationsByField.get(field);
						DataTable table = null;

						if (relation != null)
							table = relation.tableWrite;

						if (table != null)
							return id < 0 && table.idRemap.containsKey(id) ? table.idRemap.get(id) : id;
						else
							return id;
					}
				} else
					return value;
			case 23:
				if (value instanceof Boolean)
					return (Boolean) value ? 1 : 0;
				else
					return value;
			case 14:
			case 15:
			case 16:
				return ((Date) value).getTime();

			default:
				return value;
		}
	}

	/**
	 * Scans the list linearly on the given table's first primary field. id must not be null, and
	 * equals is type-sensitive, so a Long id does not match an Integer value.
	 */
	public final SyncRecord findInList(Object id, DataTable table, ArrayList<SyncRecord> list) {
		Column key = table.primaryFields.get(0);
		for (SyncRecord entity : list) {
			if (id.equals(entity.getFieldValue(key)))
				return entity;
		}

		return null;
	}

	/**
	 * May return null; for related records, fillEntities checks for this. prefix is the alias the
	 * columns are read under.
	 */
	abstract public SyncRecord newEntity(Cursor cursor, String prefix);

	public final TreeNode getRelation(String name) {
		return relationsByName.get(name);
	}
}
