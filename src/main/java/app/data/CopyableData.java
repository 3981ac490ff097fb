package app.data;

/**
 * Data that can be copied, held as the second slot of app.holder.Pair.
 */
public interface CopyableData extends Cloneable {
}
