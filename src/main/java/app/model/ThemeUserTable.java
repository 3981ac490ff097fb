package app.model;

/**
 * Empty subclass; state and behaviour are inherited from ParentRecordBase.
 */
public final class ThemeUserTable extends ParentRecordBase {
}
