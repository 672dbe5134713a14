/*
 * Serialises an event batch to JSON bytes with the given ObjectMapper and wraps them as an
 * uncompressed packet.
 */
package app.encoding;

import app.model.EventModels;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Encodes an event batch as JSON; the packets are not compressed.
 */
public final class PacketEncoder {
    public static final byte COMPRESSION_NONE = 0;

    private final ObjectMapper mapper;

    public PacketEncoder(ObjectMapper mapper) {
        this.mapper = mapper;
    }

    public EncodedPacket encode(EventModels.EventBatch batch) throws IOException {
        // Serialisation failures reach the caller as IOException.
        byte[] data = mapper.writeValueAsBytes(batch);
        // realSize equals data.length since nothing is compressed; 120 bytes of JSON give realSize
        // 120.
        return new EncodedPacket(data.length, COMPRESSION_NONE, data);
    }
}
