/*
 * Section of content items built either empty or from a JSON object, with five display flags and a
 * header flag. The JSON constructor copies the id, header title, icon, bullet colour and order
 * into fieldValues, maps the header's left and right switches onto the flags, then turns each
 * element of items into a ContentItem, adds it as a document and sorts the documents with
 * ScoreComparator. The item marked outstanding is also kept in activeItem for direct access.
 */
package app.model;

import app.json.ClassChecks;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemSection extends GameRecord {
    /**
     * Cleared by the JSON constructor when the object has no header.
     */
    public boolean hasHeader = true;
    public ContentItem activeItem;

    public ItemSection() {
        super();

        setHiddenFlag(false);
        setMutedFlag(false);
        setLockedFlag(false);
        setArchivedFlag(false);
        setPinnedFlag(false);
    }

    /**
     * Counts documents whose isAccessBlocked is true: with three items of which two are blocked it
     * returns 2.
     */
    public final int countSelected() {
        int totalSelected = 0;
        for (final ContentItem quiz : getDocuments())
            totalSelected += quiz.isAccessBlocked() ? 1 : 0;
        return totalSelected;
    }

    public ItemSection(final JSONObject item, final boolean selected) throws JSONException {
        // A null object is reported through ClassChecks, and throw null raises a
        // NullPointerException if that call returns.
        if(item == null) {
            ClassChecks.throwIfMissing(ItemSection.class);
            throw null;
        }
        else {
            // optString gives an empty string rather than null when id is missing, and the same
            // holds for title, icon and bullet_color.
            final String id = item.optString("id");
            fieldValues.put(table.sectionIdColumn, id);

            final JSONObject header = item.optJSONObject("header");
            // Flags are cleared before the header is read, so any switch absent from the JSON
            // stays false.
            setHiddenFlag(false);
            setMutedFlag(false);
            setLockedFlag(false);
            setArchivedFlag(false);
            setPinnedFlag(false);
            if (header != null) {
                final String title = header.optString("title");
                fieldValues.put(table.titleColumn, title);

                final JSONObject left = header.optJSONObject("left");
                if (left != null) {
                    final String icon = left.optString("icon");
                    fieldValues.put(table.iconColumn, icon);
                    final String bulletColor = left.optString("bullet_color");
                    fieldValues.put(table.bulletColorColumn, bulletColor);
                    // has_completion drives the pinned flag; the right block below maps
                    // has_accordion, has_progress_bar, has_contents_counter and has_view_all to
                    // hidden, muted, locked and archived.
                    final boolean pinned = left.optBoolean("has_completion", false);
                    setPinnedFlag(pinned);
                }

                final JSONObject right = header.optJSONObject("right");
                if (right != null) {
                    final boolean hidden = right.optBoolean("has_accordion", false);
                    setHiddenFlag(hidden);
                    final boolean muted = right.optBoolean("has_progress_bar", false);
                    setMutedFlag(muted);
                    final boolean locked = right.optBoolean("has_contents_counter", false);
                    setLockedFlag(locked);
                    final boolean archived = right.optBoolean("has_view_all", false);
                    setArchivedFlag(archived);
                }
            } else
                hasHeader = false;

            // optInt returns 0 when order is missing.
            final Integer order = item.optInt("order");
            fieldValues.put(table.sortOrderColumn, order);

            final JSONArray items = item.optJSONArray("items");
            if (items != null) {
                for (int cnt = 0; cnt < items.length(); cnt++) {
                    // getJSONObject throws JSONException if an element is not an object, which
                    // ends the constructor.
                    final JSONObject detail = items.getJSONObject(cnt);
                    final ContentItem question = new ContentItem(detail);
                    // Every item of the section gets the same selected value passed to the
                    // constructor.
                    question.isSelected = selected;
                    question.isLoaded = true;
                    // When several items are outstanding, the last one read wins.
                    if (question.isOutstanding)
                        activeItem = question;
                    addDocument(question);
                }
            }

            // Sorting happens once, after the loop, on the document list itself.
            Collections.sort(getDocuments(), new ScoreComparator());
        }
    }

    // The section's documents under the names that the lists read.
    public final java.util.ArrayList<ContentItem> getItems() { return getDocuments(); }
    public final java.util.ArrayList<ContentItem> getChildren() { return getDocuments(); }
    /**
     * Appends rather than replaces: each call adds another document.
     */
    public final void setDocument(ContentItem document) { addDocument(document); }
    public final String getKey() { return getSectionId(); }
}
