/*
 * Callback contract that receives a loaded folder together with its int position.
 */
package app.document.ui;

import app.model.Folder;

/**
 * A documents screen that shows a folder once DocumentDataManager has loaded it.
 */
public interface DocumentsScreen extends DocumentBase {
    void showFolder(Folder folder, int position);
}
