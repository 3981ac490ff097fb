package packet;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class PacketErrors {

    public static final Logger LOG = Logger.getLogger(PacketErrors.class.getName());

    /**
     * Pairs an error packet with a list of collected items.
     */
    public static final class ErrorHolder {
        public Packet error;
        public ArrayList items;

        public ErrorHolder(Packet error) {
            this.error = error;
            this.items = new ArrayList();
        }
    }

    public static final class ParseHolder {
        public PacketData data;
        public ErrorHolder error = null;
    }

    /**
     * Packet encoder.
     */
    public static final class PacketEncoder {
        /**
         * Encodes a packet as a string.
         *
         * @param packet packet data
         * @return encoded packet
         */
        public final String encode(Packet packet) {
            // Wire format: type, then for types 5 and 6 the attachment count and "-", then
            // namespace and ",", then ack id, then data.
            StringBuilder encoded = new StringBuilder(String.valueOf(packet.type));

            // attachments if we have them
            if (5 == packet.type || 6 == packet.type) {
                encoded.append(packet.attachments);
                encoded.append("-");
            }

            // if we have a namespace other than `/` we append it followed by a comma `,`
            if (null != packet.namespace && 0 != packet.namespace.length() && !"/".equals(packet.namespace)) {
                encoded.append(packet.namespace);
                encoded.append(",");
            }

            // immediately followed by the id
            if (packet.ackId >= 0) {
                encoded.append(packet.ackId);
            }

            // json data
            if (null != packet.data) {
                // Data is appended through its string form, so a JSON value is written as its JSON
                // text.
                encoded.append(packet.data);
            }

            if (LOG.isLoggable(Level.FINE)) {
                LOG.fine(String.format("encoded %s as %s", packet, encoded));
            }

            return encoded.toString();
        }
    }

    public static Packet newParserError() {
        // Type 4 with a fixed message signals that parsing failed.
        return new Packet<>(4, "parser error");
    }
}
