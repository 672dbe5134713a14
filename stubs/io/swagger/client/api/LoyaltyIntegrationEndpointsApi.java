// Stands in for the shop backend's generated client (io.swagger.client): the loyalty integrations (LoyaltyLion, Smile).
package io.swagger.client.api;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.LoyaltyLionCredentialDTO;
import io.swagger.client.model.LoyaltyLionInitRequestDTO;
import io.swagger.client.model.SmileCredentialDTO;
import io.swagger.client.model.SmileInitDTO;

/**
 * Starts loyalty sessions: each credential is signed for the customer with the integration's
 * secret; 404 when the shop has no such integration.
 */
public class LoyaltyIntegrationEndpointsApi {
    public ApiClient apiClient;

    public LoyaltyIntegrationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** The customer's Smile token. */
    public void initSmileAsync(SmileInitDTO body, ApiCallback<SmileCredentialDTO> callback) throws ApiException {
        ApiClient.required(body, "body");
        apiClient.executeAsync(() -> {
            apiClient.requireToken();
            JSONObject smile = loyalty("smile");
            SmileCredentialDTO credential = new SmileCredentialDTO();
            credential.token = sign(ApiClient.require(body.email, "email"), smile.optString("secret"));
            return credential;
        }, callback);
    }

    /** The customer's LoyaltyLion authentication: its date and the token signed over it. */
    public void initLoyaltyLionAsync(LoyaltyLionInitRequestDTO body, ApiCallback<LoyaltyLionCredentialDTO> callback) throws ApiException {
        ApiClient.required(body, "body");
        apiClient.executeAsync(() -> {
            apiClient.requireToken();
            JSONObject lion = loyalty("loyaltylion");
            LoyaltyLionCredentialDTO credential = new LoyaltyLionCredentialDTO();
            credential.date = Instant.now().toString();
            credential.token = sign(ApiClient.require(body.customerId, "customerId") + ":" + credential.date + ":"
                    + ApiClient.require(body.email, "email"), lion.optString("secret"));
            return credential;
        }, callback);
    }

    private static JSONObject loyalty(String name) throws ApiException {
        JSONObject properties = ApiClient.integration(name);
        if (properties == null) {
            throw new ApiException(404, "{\"error\":\"integration.notFound\"}");
        }
        return properties;
    }

    /** Hex SHA-256 of the value and the secret. */
    private static String sign(String value, String secret) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest((value + ":" + secret).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
