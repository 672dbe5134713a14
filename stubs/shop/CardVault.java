// Stand-in for the card vault, the payment server that takes a card and answers a token for it:
// an OkHttp interceptor answering the card client's requests on this machine. Like a billing
// stand-in it takes no cards: it refuses each one unless a test sets acceptsCards.
package shop;

import java.io.IOException;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.json.JSONObject;

/** Answers card vault requests. */
public final class CardVault implements Interceptor {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /** Whether cards are taken; only a test's own call sets it. */
    public static volatile boolean acceptsCards;
    /** The tokens given and not yet used to pay (StorefrontServer takes each one once). */
    public static final Set<String> issued = ConcurrentHashMap.newKeySet();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int code;
        String body;
        try {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            JSONObject card = new JSONObject(buffer.readUtf8()).getJSONObject("credit_card");
            if (card.optString("number").isEmpty() || card.optString("verification_value").isEmpty()) {
                code = 422;
                body = "{\"errors\":{\"credit_card\":[\"is invalid\"]}}";
            } else if (!acceptsCards) {
                code = 422;
                body = "{\"errors\":{\"base\":[\"Cards are not taken here\"]}}";
            } else {
                code = 200;
                String token = "vault-" + UUID.randomUUID();
                issued.add(token);
                body = new JSONObject().put("id", token).toString();
            }
        } catch (Exception e) {
            code = 400;
            body = "{\"errors\":{\"base\":[\"Bad request\"]}}";
        }
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code)
                .message(code == 200 ? "OK" : "Error").body(ResponseBody.create(JSON, body)).build();
    }
}
