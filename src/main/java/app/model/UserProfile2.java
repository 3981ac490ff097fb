package app.model;

/**
 * Row type that adds only a title field to LegalInfoRow.
 */
public final class UserProfile2 extends LegalInfoRow {
    public String title;
}
