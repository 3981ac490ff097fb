/*
 * GameRequest subclass that only passes its type code to the parent constructor.
 */
package app.quiz;

/**
 * GameRequest by the name ExternalAssetActivity asks for the external asset topics with.
 */
public final class ColumnDefinition extends GameRequest {
    public ColumnDefinition(int type) {
        super(type);
    }
}
