/*
 * Declares no members of its own, so everything comes from OwnedRecord.
 */
package app.model;

public final class ThemeBackgroundTable2 extends OwnedRecord {
}
