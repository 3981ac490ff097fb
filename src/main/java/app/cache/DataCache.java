/*
 * Adds no state: getInstance forwards to the DocumentDataManager singleton, so both names return
 * the same object.
 */
package app.cache;

import app.document.ui.DocumentDataManager;

/**
 * The process-wide cache of documents and folders, which DocumentDataManager keeps.
 */
public final class DataCache {

    public static DocumentDataManager getInstance() {
        return DocumentDataManager.getInstance();
    }
}
