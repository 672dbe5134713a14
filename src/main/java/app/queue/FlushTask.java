package app.queue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.ConnectionState;
import app.PacketDispatcher;
import app.encoding.EncodedPacket;
import app.model.EventModels;

/**
 * FlushTask encodes the pending events of the queue into one packet and
 * sends it when the socket is connected, otherwise stores it in the
 * packet database. The pending events are cleared once sent or stored.
 */
public class FlushTask implements Runnable {

    /**
     * The queue whose pending events are flushed.
     */
    public final PacketQueue queue;

    public FlushTask(PacketQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        // Returning before the counter is touched means an empty queue never spends a sequence id.
        if (queue.pendingPackets.isEmpty()) {
            // No events, return
            return;
        }

        // The consumer must be a PacketDispatcher; any other type throws ClassCastException here,
        // outside the try, so the pending events are kept.
        PacketDispatcher dispatcher = (PacketDispatcher) queue.consumer;
        try {
            // One fresh id covers the whole batch, e.g. counter at 41 gives batch id 42; the id is
            // spent even if encoding or storing then fails.
            int sequenceId = dispatcher.sequence.counter.incrementAndGet();
            EncodedPacket packet = dispatcher.encoder.encode(new EventModels.EventBatch(sequenceId, queue.pendingPackets));

            boolean isConnected = dispatcher.session.connection.state == ConnectionState.SOCKET_CONNECTED;
            if (isConnected) {
                dispatcher.transport.send(packet);
            } else {
                ContentValues values = new ContentValues();
                // A stored row holds a single batch, so its start and end sequence ids are equal.
                values.put("startSequenceId", sequenceId);
                values.put("endSequenceId", sequenceId);
                values.put("createdAt", System.currentTimeMillis());
                values.put("sessionId", dispatcher.session.getSessionId());
                values.put("realSize", packet.realSize);
                values.put("compressionType", packet.compressionType);
                values.put("packet", packet.data);
                // The database is opened and closed again on every offline flush.
                SQLiteDatabase writableDatabase = dispatcher.packetDatabase.helper.getWritableDatabase();
                writableDatabase.insert("packets", null, values);
                writableDatabase.close();
            }
        } catch (Exception ex) {
            // A failed flush keeps the pending events for the next flush.
            return;
        }

        queue.pendingPackets.clear();
    }

}
