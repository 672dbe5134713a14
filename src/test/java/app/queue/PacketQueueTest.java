/*
 * Tests PacketQueue flushes over a PacketDispatcher with session id 7, a SocketTransport and a
 * SQLite packet database. The flush helper schedules an immediate flush on the queue's
 * single-thread executor and waits on its future, so the checks run only after that flush is done.
 * With the socket connected, the enqueued events leave as one batch under the next sequence id.
 * Offline, the batch is stored as one row. An empty queue sends nothing and leaves the counter
 * alone.
 */
package app.queue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.PacketDispatcher;
import app.encoding.PacketEncoder;
import app.model.EventModels;
import app.session.model.SessionResponse;
import app.storage.packets.PacketDatabase;
import app.storage.packets.PacketDatabaseHelper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import monitor.SocketTransport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Flushes of the event queue: sent while connected, stored while offline, nothing when empty. */
@RunWith(RobolectricTestRunner.class)
public class PacketQueueTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SocketTransport socket = new SocketTransport();
    private PacketDispatcher dispatcher;
    private PacketQueue queue;

    @Before
    public void setUp() {
        SessionResponse session = new SessionResponse();
        // Session id 7 is what the offline row's sessionId column must hold.
        session.sessionId = 7;
        dispatcher = new PacketDispatcher(new PacketEncoder(new ObjectMapper()), new PacketDispatcher.Session(session, socket),
                socket, new PacketDatabase(new PacketDatabaseHelper(context)));
        queue = new PacketQueue(Executors.newSingleThreadScheduledExecutor(), dispatcher);
    }

    @After
    public void tearDown() {
        // shutdownNow stops the executor's thread so it does not outlive the test.
        queue.executor.shutdownNow();
    }

    private void flush() throws Exception {
        queue.scheduleFlush(0, TimeUnit.MILLISECONDS);
        // get rethrows an exception raised inside the flush and gives up after 5 seconds, failing
        // the test instead of hanging.
        queue.flushFuture.get(5, TimeUnit.SECONDS);
    }

    /**
     * A new helper on the same context opens the database the dispatcher writes to.
     */
    private Cursor storedRows() {
        SQLiteDatabase db = new PacketDatabaseHelper(context).getReadableDatabase();
        return db.rawQuery("SELECT sessionId, startSequenceId, endSequenceId, packet FROM packets", null);
    }

    @Test
    public void connectedFlushSendsOneBatchUnderAFreshSequenceId() throws Exception {
        socket.connect();
        // With the counter at 41 the next id is 42, so one flush of two events must take exactly
        // one id.
        dispatcher.sequence.counter.set(41);
        queue.enqueue(new EventModels.Event("log", "cart opened"));
        queue.enqueue(new EventModels.Event("log", "checkout"));
        flush();

        assertEquals(1, socket.received.size());
        JsonNode batch = new ObjectMapper().readTree(socket.received.get(0).data);
        assertEquals(42, batch.path("sequenceId").asInt());
        // Events keep their enqueue order: index 1 is the second one, "checkout".
        assertEquals("checkout", batch.path("events").path(1).path("payload").asText());
        assertTrue(queue.pendingPackets.isEmpty());
        // A batch that was sent must not also be stored.
        assertEquals(0, storedRows().getCount());
    }

    @Test
    public void offlineFlushStoresOneRow() throws Exception {
        queue.enqueue(new EventModels.Event("log", "offline"));
        flush();

        assertTrue(socket.received.isEmpty());
        assertTrue(queue.pendingPackets.isEmpty());
        Cursor rows = storedRows();
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        // With a fresh counter the first id is 1, and a row holding one batch starts and ends at
        // that id.
        assertEquals(7, rows.getInt(0));
        assertEquals(1, rows.getInt(1));
        assertEquals(1, rows.getInt(2));
        JsonNode batch = new ObjectMapper().readTree(rows.getBlob(3));
        assertEquals("offline", batch.path("events").path(0).path("payload").asText());
    }

    @Test
    public void emptyQueueSpendsNoSequenceId() throws Exception {
        socket.connect();
        flush();

        // The counter still being 0 shows that no id was drawn for an empty flush.
        assertEquals(0, dispatcher.sequence.counter.get());
        assertTrue(socket.received.isEmpty());
    }
}
