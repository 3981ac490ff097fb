/*
 * Reports how many columns a definition holds.
 */
package columns;

/**
 * A definition made of columns; size is how many it holds.
 */
public interface ColumnDefinition {
    int size();
}
