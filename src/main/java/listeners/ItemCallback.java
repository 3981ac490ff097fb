/*
 * Callback contract for the category list: a chosen category or a random pick, with header clicks
 * routed to the random case by default.
 */
package listeners;

import app.model.ColoredSection;

/**
 * Receives the choices made in the category list: a category, or the header, which picks a
 * random category.
 */
public interface ItemCallback {
    void onItemClick(ColoredSection category);

    void onRandomClick();

    /** The list's header is the random-category choice. */
    default void onHeaderClick() {
        onRandomClick();
    }
}
