// Stand-in for the live socket connection to the monitoring server: connect() and close() set its
// state, and send() hands a packet to the server side, which keeps it in received.
package monitor;

import app.ConnectionState;
import app.encoding.EncodedPacket;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SocketTransport {
    public volatile ConnectionState state = ConnectionState.DISCONNECTED;
    public final List<EncodedPacket> received = new CopyOnWriteArrayList<>();

    public void connect() {
        state = ConnectionState.SOCKET_CONNECTED;
    }

    public void close() {
        state = ConnectionState.DISCONNECTED;
    }

    public void send(EncodedPacket packet) {
        if (state != ConnectionState.SOCKET_CONNECTED) {
            throw new IllegalStateException("socket is not connected");
        }
        received.add(packet);
    }
}
