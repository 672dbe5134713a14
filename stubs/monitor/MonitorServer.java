// Stand-in for the monitoring server: a small HTTP server on this machine's loopback address (a free
// port) answering POST sessions/start. A known app key gets a new session (200, {"sessionId":n});
// another key gets 403 with an error body; while down it answers 503.
package monitor;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class MonitorServer {
    /** Started sessions by id: the request each was started with. */
    public final Map<Integer, JsonNode> sessions = new ConcurrentHashMap<>();
    /** While true every request is answered with 503. */
    public volatile boolean down;

    private final String appKey;
    private final HttpServer server;
    private final ObjectMapper mapper = new ObjectMapper();
    private final AtomicInteger lastSessionId = new AtomicInteger();

    public MonitorServer(String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/sessions/start", this::startSession);
        server.start();
    }

    /** The address to point the session client at, e.g. http://127.0.0.1:40123/ . */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void startSession(HttpExchange exchange) throws IOException {
        JsonNode request = mapper.readTree(exchange.getRequestBody());
        if (down) {
            answer(exchange, 503, "{\"code\":\"UNKNOWN\"}");
        } else if (!"POST".equals(exchange.getRequestMethod()) || !appKey.equals(request.path("appKey").asText())) {
            answer(exchange, 403, "{\"code\":\"UNKNOWN\"}");
        } else {
            int sessionId = lastSessionId.incrementAndGet();
            sessions.put(sessionId, request);
            answer(exchange, 200, "{\"sessionId\":" + sessionId + "}");
        }
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
