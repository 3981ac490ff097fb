package app.entity;

/**
 * Base type of the entities that a holder pairs with copyable data.
 */
public abstract class BaseIntEntity {
}
