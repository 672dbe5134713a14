package app;

import app.encoding.PacketEncoder;
import app.queue.PacketQueue;
import app.session.model.SessionResponse;
import app.storage.packets.PacketDatabase;

import java.util.concurrent.atomic.AtomicInteger;

import monitor.SocketTransport;

/**
 * Consumer of the {@link PacketQueue}: FlushTask numbers each batch with the next sequence id, encodes
 * it, and sends it over the transport while the session is connected, else stores it in the packet
 * database.
 */
public final class PacketDispatcher implements PacketQueue.Consumer {

    public final Sequence sequence = new Sequence();
    public final PacketEncoder encoder;
    public final Session session;
    public final SocketTransport transport;
    public final PacketDatabase packetDatabase;

    public PacketDispatcher(PacketEncoder encoder, Session session, SocketTransport transport, PacketDatabase packetDatabase) {
        this.encoder = encoder;
        this.session = session;
        this.transport = transport;
        this.packetDatabase = packetDatabase;
    }

    /**
     * Last sequence id given to a batch; 0 before the first.
     */
    public static final class Sequence {
        public final AtomicInteger counter = new AtomicInteger();
    }

    /**
     * A started session and its live connection.
     */
    public static final class Session {
        public final SessionResponse response;
        public final SocketTransport connection;

        public Session(SessionResponse response, SocketTransport connection) {
            this.response = response;
            this.connection = connection;
        }

        public int getSessionId() {
            return response.sessionId;
        }
    }
}
