package app.model;

/**
 * Concrete DbResult with no additions.
 */
public final class EmptyRecord extends DbResult {
}
