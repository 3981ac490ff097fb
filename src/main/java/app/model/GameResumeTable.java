/*
 * Builds a legal text record from server JSON and reads its id back as a Long.
 */
package app.model;

/**
 * A legal text (legal_info row) on TextBase, with its id and its values under the reader's name.
 */
public class GameResumeTable extends TextBase
{
    // The values under the name that the legal text's reader writes them.
    public final java.util.HashMap<app.sync.Column, Object> subtitles = fieldValues;

    public GameResumeTable() {
    }

    /** A legal text from the server's JSON: its id, title, subtitle and text. */
    public GameResumeTable(org.json.JSONObject json) {
        // The id is set only when the JSON has one; otherwise getId returns null.
        if (json.has("id")) fieldValues.put(data.idColumn, new app.sync.ResolvableId(json.optLong("id"), data));
        // The JSON's title goes to the name and its text to the title, through TextBase's setters.
        setName(json.optString("title"));
        subtitles.put(data.subtitleKey, json.optString("subtitle"));
        setTitle(json.optString("text"));
    }

    public final Long getId() {
        app.sync.ResolvableId id = (app.sync.ResolvableId) fieldValues.get(data.idColumn);
        return id == null ? null : id.resolveId();
    }
}
