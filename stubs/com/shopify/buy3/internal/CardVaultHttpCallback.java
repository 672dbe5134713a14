// Stand-in for the storefront GraphQL client's card vault call: reads the vault's HTTP answer.
package com.shopify.buy3.internal;

import com.shopify.buy3.CardVaultResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/** The HTTP callback of a card vault call: the answer's "id" is the card's token. */
public final class CardVaultHttpCallback implements Callback {
    public final CardVaultResultDispatcher task;

    public CardVaultHttpCallback(CardVaultResultDispatcher task) {
        this.task = task;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        task.dispatch(new CardVaultResult.Failure(e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String body = response.body().string();
            if (!response.isSuccessful()) {
                task.dispatch(new CardVaultResult.Failure(new IOException("Card vault answered " + response.code() + ": " + body)));
                return;
            }
            task.dispatch(new CardVaultResult.Success(new JSONObject(body).getString("id")));
        } catch (Exception e) {
            task.dispatch(new CardVaultResult.Failure(e));
        } finally {
            response.close();
        }
    }
}
