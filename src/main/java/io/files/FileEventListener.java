/*
 * Callbacks for a file being deleted, renamed or created.
 */
package io.files;

import java.io.File;

public interface FileEventListener {
    void onFileDeleted(File deletedFile);

    void onFileRenamed(File file);

    void onFileCreated(File file);
}
