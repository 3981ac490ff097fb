/*
 * Cache file suffixes, each carrying its literal extension with the dot; toString returns that
 * suffix.
 */
package network;

public enum FileExtension {
    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    FileExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        return extension;
    }
}
