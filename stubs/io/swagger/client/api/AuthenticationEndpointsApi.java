// Stands in for the shop backend's generated client (io.swagger.client): signs the app in for a shop.
package io.swagger.client.api;

import org.json.JSONObject;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;

/** Sign-in of the app: issues the bearer token the other calls need. */
public class AuthenticationEndpointsApi {
    public ApiClient a;

    public AuthenticationEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    /** A new token for the shop, kept by the backend; 404 for a shop it doesn't know. */
    public void a(AuthenticateDto body, ApiCallback<AuthenticateResponseDto> callback) throws ApiException {
        ApiClient.required(body, "body");
        a.executeAsync(() -> {
            if (!ApiClient.require(body.shopId, "shopId").equals(ApiClient.backend().optString("shopId"))) {
                throw new ApiException(404, "{\"error\":\"shop.notFound\"}");
            }
            JSONObject session = new JSONObject();
            ApiClient.put(session, "shopId", body.shopId);
            ApiClient.put(session, "environment", String.valueOf(body.environment));
            ApiClient.put(session, "deviceId", body.deviceId);
            AuthenticateResponseDto response = new AuthenticateResponseDto();
            response.a_4 = ApiClient.issueToken(session);
            return response;
        }, callback);
    }
}
