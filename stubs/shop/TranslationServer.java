// Stand-in for the translation service (its language list and its text translation), which can't
// be had here: a small HTTP server on this machine's loopback address answering GET languages and
// POST translate from the "translation" section of the shop data. The app reaches it at the
// addresses of its settings languages_url and translate_url.
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

public final class TranslationServer {
    private final HttpServer server;

    private TranslationServer(HttpServer server) {
        this.server = server;
        server.createContext("/languages", this::languages);
        server.createContext("/translate", this::translate);
        server.start();
    }

    /** Serves at the port, waiting (up to a minute) while another run on this machine holds it. */
    public static TranslationServer start(int port) throws IOException, InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                return new TranslationServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The shop's own language and the languages it is translated to. */
    private void languages(HttpExchange exchange) throws IOException {
        try {
            JSONObject translation = ShopData.get().getJSONObject("translation");
            JSONArray languages = new JSONArray();
            for (Iterator<String> it = translation.getJSONObject("texts").keys(); it.hasNext(); ) {
                languages.put(new JSONObject().put("language_to", it.next()));
            }
            answer(exchange, 200, new JSONObject().put("language_from", translation.getString("languageFrom"))
                    .put("languages", languages));
        } catch (JSONException e) {
            answer(exchange, 500, null);
        }
    }

    /**
     * Each word ("w") of the request in the language l_to, in the same order ("to_words"); a word
     * the data has no translation for comes back as it is; 400 for a language it doesn't offer.
     */
    private void translate(HttpExchange exchange) throws IOException {
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject texts = ShopData.get().getJSONObject("translation").getJSONObject("texts")
                    .optJSONObject(request.optString("l_to"));
            if (texts == null) {
                answer(exchange, 400, null);
                return;
            }
            JSONArray words = request.getJSONArray("words");
            JSONArray translated = new JSONArray();
            for (int i = 0; i < words.length(); i++) {
                String word = words.getJSONObject(i).getString("w");
                translated.put(texts.optString(word, word));
            }
            answer(exchange, 200, new JSONObject().put("l_to", request.getString("l_to")).put("to_words", translated));
        } catch (JSONException e) {
            answer(exchange, 400, null);
        }
    }

    private static void answer(HttpExchange exchange, int code, JSONObject body) throws IOException {
        byte[] bytes = (body == null ? "{}" : body.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
