package entity;

/**
 * Base of the app's plain entities that no table backs.
 */
public abstract class BaseEntity {
}
