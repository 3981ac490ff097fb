/*
 * Turns any object into an entry count; the caller decides what the object holds and what counts
 * as an entry.
 */
package adapter;

/**
 * Counts the entries of an item (DocumentNavigator counts a ColumnDefinition's columns).
 */
public interface ItemCounter {
    int getItemCount(Object item);
}
