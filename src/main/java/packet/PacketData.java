package packet;

/**
 * The data of a packet being parsed, kept by PacketErrors.ParseHolder.
 */
public interface PacketData {
}
