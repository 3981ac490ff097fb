package app.model;

/**
 * Empty subclass; state and behaviour are inherited from VideoSettings and ParentRecordBase.
 */
public final class ThemeUserTable extends model.VideoSettings {
}
