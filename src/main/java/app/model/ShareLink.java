package app.model;

/**
 * Concrete ActivityBase, the record that its table reads and its parcel creator builds.
 */
public final class ShareLink extends ActivityBase {
    public ShareLink() {
    }

    // The link's values under the names that the share screens use.
    public final SharedDocLinkTable schema = table5;

    public final Long getId() { return getRecordId(); }
    public final Long getLinkId() { return getRecordId(); }
    public final void setId(long id) { fieldValues.put(table5.idColumn, new app.sync.ResolvableId(id, table5)); }
    public final void setName(String name) { fieldValues.put(table5.shareLinkNameColumn, name); }
    public final java.util.Date getExpiryDate() { return getPublishedDate(); }
}
