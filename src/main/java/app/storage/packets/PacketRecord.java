/*
 * Holds the values of one packets row, in the table's column order but without createdAt. The
 * packet array is kept as the reference passed in, not a copy.
 */
package app.storage.packets;

public final class PacketRecord {
    public final int startSequenceId;
    public final int endSequenceId;
    public final int sessionId;
    public final long realSize;
    public final byte compressionType;
    public final byte[] packet;

    public PacketRecord(int startSequenceId, int endSequenceId, int sessionId, long realSize, byte compressionType, byte[] packet) {
        this.startSequenceId = startSequenceId;
        this.endSequenceId = endSequenceId;
        this.sessionId = sessionId;
        this.realSize = realSize;
        this.compressionType = compressionType;
        this.packet = packet;
    }
}
