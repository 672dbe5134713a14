/*
 * Runs an end-to-end monitoring example under Robolectric, so Android classes work off a device.
 * It starts a session through SessionStartClient against a local MonitorServer, then builds a
 * PacketDispatcher and PacketQueue on that session. It flushes events once with the socket
 * connected and once after closing it, then prints what the socket received and what rows the
 * packets table holds. main drives the single JUnit test as a plain program, and the finally block
 * stops the queue's executor and the server even when a step throws.
 */
package app.shop.core.example;

import android.content.Context;
import android.database.Cursor;

import app.PacketDispatcher;
import app.Plugin;
import app.config.EncryptionConfig;
import app.encoding.EncodedPacket;
import app.encoding.PacketEncoder;
import app.info.application.DefaultAppContext;
import app.info.sdk.SdkInfo;
import app.model.EventModels;
import app.queue.PacketQueue;
import app.session.DictionaryHashProvider;
import app.session.HttpSessionApi;
import app.session.SessionStartClient;
import app.session.model.SessionResponse;
import app.session.platform.DefaultPlatformProvider;
import app.session.platform.PlatformHost;
import app.session.storage.SessionStorage;
import app.storage.packets.PacketDatabase;
import app.storage.packets.PacketDatabaseHelper;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import monitor.MonitorServer;
import monitor.SocketTransport;
import okhttp3.CertificatePinner;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: README's monitoring example (`mvn -q -Pmonitor-example test-compile exec:exec`). Starts a
 * session against the stand-in server, enqueues events, flushes once connected and once offline, and
 * prints what was sent and what was stored.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorExample {

    public static void main(String[] args) {
        // Runs the class's @Test method with the runner named by @RunWith, which is what makes
        // Context and Cursor usable here.
        Result result = new JUnitCore().run(MonitorExample.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 only when the test passed, so a build step calling main can detect
        // failure; traces have already gone to stderr.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ObjectMapper mapper = new ObjectMapper();
        MonitorServer server = new MonitorServer("example-app-key");
        // Declared outside the try so that finally can reach its executor; it stays null if
        // session start or setup throws first, hence the null check there.
        PacketQueue queue = null;
        try {
            SdkInfo sdkInfo = new SdkInfo(context, "example", SdkInfo.Platform.ANDROID);
            Plugin events = () -> "events";
            // Uses the same app key the server was built with, a single plugin whose id is
            // "events", and encryption turned off with no key.
            SessionStartClient client = new SessionStartClient(new HttpSessionApi(CertificatePinner.DEFAULT, server.baseUrl()),
                    new DictionaryHashProvider(context, new DefaultAppContext(context, "example-sdk-key"), sdkInfo),
                    new DefaultPlatformProvider(new PlatformHost()), new SessionStorage(), new EncryptionConfig(false, null),
                    Collections.singletonList(events), mapper, "example-app-key");
            // Blocks until the session answer arrives; the response is printed back as JSON with
            // the same mapper.
            SessionResponse session = client.startSession(null);
            System.out.println("session started at " + server.baseUrl() + ": " + mapper.writeValueAsString(session));

            SocketTransport socket = new SocketTransport();
            // One SocketTransport instance serves both as the session's connection and as the
            // dispatcher's transport, so closing it affects both.
            PacketDispatcher dispatcher = new PacketDispatcher(new PacketEncoder(mapper),
                    new PacketDispatcher.Session(session, socket), socket, new PacketDatabase(new PacketDatabaseHelper(context)));
            queue = new PacketQueue(Executors.newSingleThreadScheduledExecutor(), dispatcher);

            // Connects before the first flush so the two events that follow are handled while the
            // socket is connected.
            socket.connect();
            queue.enqueue(new EventModels.Event("log", "cart opened"));
            queue.enqueue(new EventModels.Event("log", "checkout started"));
            // A zero delay schedules the flush at once. Waiting on flushFuture for up to 5 seconds
            // ensures socket.received is read only after the flush; a timeout throws and fails the
            // test.
            queue.scheduleFlush(0, TimeUnit.MILLISECONDS);
            queue.flushFuture.get(5, TimeUnit.SECONDS);
            for (EncodedPacket packet : socket.received) {
                System.out.println("sent while connected: " + new String(packet.data, StandardCharsets.UTF_8));
            }

            // With the socket closed, the third event's flush is expected to end up in the packets
            // table, which the query below reads back.
            socket.close();
            queue.enqueue(new EventModels.Event("log", "went offline"));
            queue.scheduleFlush(0, TimeUnit.MILLISECONDS);
            queue.flushFuture.get(5, TimeUnit.SECONDS);
            // Column indexes in the loop follow this SELECT order: 0 sessionId, 1 and 2 the
            // sequence range, 3 realSize, 4 the packet bytes.
            Cursor rows = new PacketDatabaseHelper(context).getReadableDatabase().rawQuery(
                    "SELECT sessionId, startSequenceId, endSequenceId, realSize, packet FROM packets", null);
            while (rows.moveToNext()) {
                System.out.println("stored offline: session " + rows.getInt(0) + ", sequence " + rows.getInt(1) + "-"
                        + rows.getInt(2) + ", " + rows.getLong(3) + " bytes: " + new String(rows.getBlob(4), StandardCharsets.UTF_8));
            }
            rows.close();
        } finally {
            if (queue != null) {
                // shutdownNow interrupts any flush still pending on the single scheduler thread.
                queue.executor.shutdownNow();
            }
            // Runs whether or not the steps above succeeded, so the server never outlives the
            // example.
            server.stop();
        }
    }
}
