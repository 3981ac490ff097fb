/*
 * Callback that receives a selected id as a boxed Long.
 */
package app.document.ui;

public interface IdCallback {
    void onIdSelected(Long id);
}
