/*
 * Result of a config parse. The four lists start empty, so they are non-null unless reassigned;
 * name and version can stay null.
 */
package app.analytics;

import java.util.ArrayList;

public final class ParsedConfig {
    public String name;
    public Integer version;
    public ArrayList<ConfigGroup> groups = new ArrayList<>();
    public ArrayList<ConfigEntry> entries = new ArrayList<>();
    public ArrayList<String> items = new ArrayList<>();
    public ArrayList<String> extras = new ArrayList<>();
}
