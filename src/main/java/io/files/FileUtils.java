package io.files;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Objects;

import javax.annotation.Nullable;

public final class FileUtils {

    /** Exception for when renaming fails. */
    public static final class FileRenameException extends IOException {
        public FileRenameException(String message, @Nullable Throwable exception) {
            super(message);
            initCause(exception);
        }
    }

    /**
     * Exception for when a target already exists and we didn't expect it.
     */
    public static final class FileOverwriteException extends IOException {
        public FileOverwriteException(String message) {
            super(message);
        }
    }

    /**
     * Exception for when a directory can not be created.
     */
    public static final class DirectoryCreateException extends IOException {
        public DirectoryCreateException(String message) {
            super(message);
        }

        public DirectoryCreateException(String message, Throwable cause) {
            super(message);
            initCause(cause);
        }
    }

    /**
     * Exception for when the parent of the source file in a rename does not exist.
     */
    public static final class ParentNotFoundException extends FileNotFoundException {
        public ParentNotFoundException(String message) {
            super(message);
        }
    }

    /**
     * Ensures that the given directory exists or creates it.
     *
     * @param directory the directory to verify
     * @throws DirectoryCreateException if directory cannot be created
     */
    public static void ensureDirectory(File directory) throws DirectoryCreateException {
        if (directory.exists()) {
            if (directory.isDirectory()) {
                return;
            }
            // if a file is given instead of a directory...
            if (!directory.delete()) {
                throw new DirectoryCreateException(
                        directory.getAbsolutePath(),
                        new FileOverwriteException(directory.getAbsolutePath()));
            }
        }
        // mkdirs returns false when the directory already exists, so isDirectory also accepts a
        // directory created in between.
        if (!(directory.mkdirs() || directory.isDirectory())) {
            throw new DirectoryCreateException(directory.getAbsolutePath());
        }
    }

    /**
     * Moves fromFile onto toFile and replaces any existing target. toFile must be non-null because
     * it is used right away.
     */
    public static void renameFile(File fromFile, File toFile) throws FileRenameException {
        Objects.requireNonNull(fromFile);

        // The delete result is ignored; a target that survives shows up as the
        // FileOverwriteException cause below.
        toFile.delete();
        if (fromFile.renameTo(toFile)) {
            return;
        }

        // Cause stays null when none of the checks explains the failure.
        Throwable cause = null;

        if (toFile.exists()) {
            cause = new FileOverwriteException(toFile.getAbsolutePath());
        } else if (!fromFile.getParentFile().exists()) {
            cause = new ParentNotFoundException(fromFile.getAbsolutePath());
        } else if (!fromFile.exists()) {
            cause = new FileNotFoundException(fromFile.getAbsolutePath());
        }

        throw new FileRenameException(
                "Unknown error renaming " + fromFile.getAbsolutePath() + " to " + toFile.getAbsolutePath(), cause);
    }

}
