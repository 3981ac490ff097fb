/*
 * Constructing one records it in the static instance field, overwriting any earlier one.
 */
package app.model;

public final class DocumentTable3 extends ChatRoomTable {
    public static DocumentTable3 instance = null;

    public DocumentTable3() {
        instance = this;
    }
}
