/*
 * Final subclass of ParcelableRecordBase2 that adds no members of its own.
 */
package app.model;

public final class RankingStore extends ParcelableRecordBase2 {
}
