/*
 * Declares no members of its own, so everything comes from GameParcelableBase.
 */
package app.model;

public final class ThemeStatusTable extends GameParcelableBase {
}
