/*
 * Marker type through which HighlightAdapter holds its owning adapter.
 */
package app.highlights;

public interface HighlightListener {
}
