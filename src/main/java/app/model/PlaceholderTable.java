package app.model;

/**
 * Adds nothing to LinkBase; it exists only as a distinct concrete type.
 */
public final class PlaceholderTable extends LinkBase
{
}
