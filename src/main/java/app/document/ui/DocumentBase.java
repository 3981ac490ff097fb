package app.document.ui;

/**
 * A screen that DocumentDataManager reports loaded folders to.
 */
public interface DocumentBase {
}
