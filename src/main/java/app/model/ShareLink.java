/*
 * Share-link record that reads ActivityBase columns under link names. It uses the published date
 * as the expiry date and builds the days-left text and colour from it.
 */
package app.model;

/**
 * Concrete ActivityBase, the record that its table reads and its parcel creator builds.
 */
public final class ShareLink extends ActivityBase {
    public ShareLink() {
    }

    // The link's values under the names that the share screens use.
    public final SharedDocLinkTable schema = table5;

    /**
     * Both id getters return the record id; setId wraps the new id in a ResolvableId bound to
     * table5.
     */
    public final Long getId() { return getRecordId(); }
    public final Long getLinkId() { return getRecordId(); }
    public final void setId(long id) { fieldValues.put(table5.idColumn, new app.sync.ResolvableId(id, table5)); }
    public final void setName(String name) { fieldValues.put(table5.shareLinkNameColumn, name); }
    public final java.util.Date getExpiryDate() { return getPublishedDate(); }

    private boolean isExpired() {
        // A link whose expiry time equals the current time already counts as expired; a link with
        // no expiry date is never expired.
        return getExpiryDate() != null && getExpiryDate().getTime() <= System.currentTimeMillis();
    }

    /** The time to the link's expiry in days ("in 3 days"), or "" for a link that never expires. */
    public final String getDaysLeftText(android.content.Context context) {
        if (getExpiryDate() == null) return "";
        // With DAY_IN_MILLIS as the minimum resolution the text counts whole days, and it reads as
        // past for a link that has already expired.
        return android.text.format.DateUtils.getRelativeTimeSpanString(getExpiryDate().getTime(),
                System.currentTimeMillis(), android.text.format.DateUtils.DAY_IN_MILLIS).toString();
    }

    /** Red for an expired link, green otherwise. */
    public final int getDaysLeftColor(android.content.Context context) {
        // Uses the same test as isExpired, so a link with no expiry date is shown in the green
        // colour.
        return context.getResources().getColor(isExpired() ? com.iseazy.esgapp.R.color.colorError : com.iseazy.esgapp.R.color.colorOk);
    }
}
