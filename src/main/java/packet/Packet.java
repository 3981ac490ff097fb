package packet;

public final class Packet<T> {

    /**
     * Packet type.
     */
    public int type = -1;

    public String name;

    /**
     * namespace (optional).
     */
    public String namespace;

    /**
     * Packet id (optional).
     */
    public int ackId = -1;

    /**
     * Packet data (optional).
     */
    public T data;

    /**
     * Attachment count.
     */
    public int attachments;

    public Packet(int type, T data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Leaves data null and ackId at -1.
     */
    public Packet(int type) {
        this.type = type;
    }

    public Packet() {
    }
}
