/*
 * Four sync directions a table can take: read, write, both, or none.
 */
package app.sync;

public enum TableSyncMode {
	TableSyncModeRead,

	TableSyncModeWrite,

	TableSyncModeReadWrite,

	TableSyncModeNone;
}
