package app.category.views;

import app.model.ColoredSection;

/**
 * Taps on the category list: the header (a random category) or one category.
 */
public interface ItemCallback {

    void onRandomClick();

    void onItemClick(ColoredSection category);
}
