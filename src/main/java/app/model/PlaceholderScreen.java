/*
 * A final ParcelableItem subtype that adds no members of its own.
 */
package app.model;

public final class PlaceholderScreen extends ParcelableItem {

}
