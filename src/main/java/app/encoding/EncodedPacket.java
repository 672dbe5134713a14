package app.encoding;

/**
 * An encoded batch: the bytes to send or store, their size before compression and how they are
 * compressed.
 */
public final class EncodedPacket {
    public final long realSize;
    public final byte compressionType;
    public final byte[] data;

    public EncodedPacket(long realSize, byte compressionType, byte[] data) {
        this.realSize = realSize;
        this.compressionType = compressionType;
        this.data = data;
    }
}
