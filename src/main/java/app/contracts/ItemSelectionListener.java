/*
 * Reports that a content item was selected, or that the selection was dismissed.
 */
package app.contracts;

import app.model.ContentItem;

public interface ItemSelectionListener {
    void onDismiss();
    void onItemSelected(ContentItem document);
}
