/*
 * Wraps the SQLite connection: it runs statements with configurable error handling, runs queries
 * after turning their arguments into strings, and tracks nested transactions with a depth counter.
 * Each constructed instance becomes the static instance and gets its own SyncSettings.
 * beginTransaction must be paired with either commitTransaction, which marks the work successful,
 * or rollbackTransaction, which does not; when the depth falls back to zero, the connection is
 * told that all transactions are closed.
 */
package app.sync;

import android.database.Cursor;
import android.database.SQLException;

import com.newrelic.agent.android.instrumentation.Instrumented;

import app.util.AppLogger;
import app.query.builder.QueryDescriptor;
import sqlite.SqliteConnection;
import db.SqlStatement;
import sync.DataView;

import java.util.ArrayList;
import java.util.HashMap;

@Instrumented
public abstract class SqlDatabase {
	public ArrayList<BaseTable> listeners = new ArrayList<>();
	public Long lastRowId;
	public long lastInsertId;
	public boolean throwOnError = true;
	public boolean logErrors = true;
	public SqliteConnection connection;
	public ArrayList<DataTable> tables = new ArrayList<>();
	public ArrayList<DataView> views = new ArrayList<>();

	// Singleton
	public static SqlDatabase instance;
	public SyncSettings helper;
	/**
	 * Counts the transactions begun and not yet ended; isInTransaction reads it.
	 */
	public int transactionDepth = 0;
	public int version = 2;
	// Sync state flags and the highest timestamp written during a sync (see SyncRecord.updateSyncTimestamp).
	public int syncState;
	public Long maxTimestamp;

	public SqlDatabase() {
		new HashMap<>();
		instance = this;
		helper = new SyncSettings(this);
	}

	public final void beginTransaction() {
		// The counter rises only after beginTransaction succeeds, so a failed begin leaves the
		// depth unchanged.
		connection.database.beginTransaction();
		transactionDepth++;
	}

	/**
	 * Closes one nesting level and does nothing at depth zero. Each level is marked successful
	 * before it ends, since an Android SQLite outer transaction commits only if every nested one
	 * was marked so.
	 */
	public final void endTransaction() {
		if (isInTransaction()) {
			connection.database.setTransactionSuccessful();
			try {
				connection.database.endTransaction();
			} catch (IllegalStateException e) {
				// The error is only logged, and the depth is still decreased so that it stays
				// matched to the begin calls.
				AppLogger.log("SQLDatabase-> Error al finalizar la transacci\u00f3n \u00bfHab\u00eda alguna transacci\u00f3n activa?");
			}
			transactionDepth--;

			if (!isInTransaction()) {
				connection.onTransactionsClosed();
			}
		}
	}

	public final SqlStatement compileStatement(String sql) {
		return new SqlStatement(connection.database.compileStatement(sql));
	}

	public final DbResult execute(String sql) {
		return executeSql(sql, null);
	}

	public final DbResult executeQuery(QueryDescriptor query) {
		// query.args must be an ArrayList when present.
		Object[] args = query.args != null ? ((ArrayList) query.args).toArray() : null;
		return executeSql((String) query.sql, args);
	}

	/**
	 * On failure, it logs the exception and the query when logErrors is set, then either throws
	 * (throwOnError, the default) or returns DbResult.error with the message.
	 */
	public final DbResult executeSql(String sql, Object[] args) {
		try {
			if (args == null)
				connection.database.execSQL(sql);
			else
				connection.database.execSQL(sql, args);

			return DbResult.success();
		} catch (SQLException e) {
			if (this.logErrors) {
				AppLogger.logException(e);
				logQuery(sql, args);
			}

			if (this.throwOnError)
				throw new RuntimeException(e);

			return DbResult.error(e.getMessage());
		}
	}

	public final DbResult execute(String sql, Object[] args) {
		return executeSql(sql, args);
	}

	public final Long queryLong(String sql) {
		return simpleQueryForLong(sql);
	}

	public final void commitTransaction() {
		endTransaction();
	}

	/**
	 * Ends the level without marking it successful, so Android SQLite rolls back the whole outer
	 * transaction when it finishes.
	 */
	public final void rollbackTransaction() {
		finishTransaction();
	}

	public final boolean isInTransaction() {
		return transactionDepth > 0;
	}

	public final Cursor query(QueryDescriptor query) {
		Object[] args = query.args != null ? ((ArrayList) query.args).toArray() : null;
		return rawQuery((String) query.sql, args);
	}

	public final void logQuery(String sql, Object[] args) {
		if (args == null) {
			AppLogger.log(String.format("Query: %s", sql));
		} else {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < args.length; i++) {
				sb.append(args[i]);
				if (i < args.length - 1)
					sb.append(",");
			}
			AppLogger.log(String.format("Query: %s Arguments: %s", sql, sb.toString()));
		}
	}

	/**
	 * Returns the first column of the first row, or null when there is no row or that value is
	 * NULL; the cursor is always closed.
	 */
	public final Long simpleQueryForLong(String sql) {
		Cursor cursor = connection.rawQueryStrings(sql, null);
		Long res = null;
		try {
			if (cursor.moveToNext()) {
				if (!cursor.isNull(0))
					res = cursor.getLong(0);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return res;
	}

	/**
	 * Example: [true, 5L, null] becomes ["1", "5", null]. Booleans become 1 and 0 to match how
	 * toDbValue stores them.
	 */
	public final Cursor rawQuery(String sql, Object[] rawArgs) {
		if (rawArgs == null)
			return rawQueryArgs(sql, null);

		String[] args = new String[rawArgs.length];
		for (int i = 0; i < rawArgs.length; i++) {
			if (rawArgs[i] == null)
				args[i] = null;
			else if (rawArgs[i] instanceof Boolean)
				args[i] = (boolean) rawArgs[i] ? "1" : "0";
			else
				args[i] = rawArgs[i].toString();
		}
		return rawQueryArgs(sql, args);
	}

	public final Cursor rawQueryArgs(String sql, String[] args) {
		return connection.rawQueryStrings(sql, args);
	}

	public final void finishTransaction() {
		if (isInTransaction()) {
			try {
				connection.database.endTransaction();
			} catch (IllegalStateException e) {
				AppLogger.log("SQLDatabase-> Error al finalizar la transacci\u00f3n \u00bfHab\u00eda alguna transacci\u00f3n activa?");
			}
			transactionDepth--;

			if (!isInTransaction()) {
				connection.onTransactionsClosed();
			}
		}
	}
}
