// Stand-in for the storefront GraphQL client's card vault call: reads the vault's HTTP answer.
package app.http.cache;

import b.y.a.b_2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/** The HTTP callback of a card vault call: the answer's "id" is the card's token. */
public final class n_2 implements Callback {
    public final d task;

    public n_2(d task) {
        this.task = task;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        task.a(new b_2.a(e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String body = response.body().string();
            if (!response.isSuccessful()) {
                task.a(new b_2.a(new IOException("Card vault answered " + response.code() + ": " + body)));
                return;
            }
            task.a(new b_2.b_3(new JSONObject(body).getString("id")));
        } catch (Exception e) {
            task.a(new b_2.a(e));
        } finally {
            response.close();
        }
    }
}
