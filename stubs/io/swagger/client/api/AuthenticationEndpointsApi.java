// Stands in for the shop backend's generated client (io.swagger.client): signs the app in for a shop,
// and the shop owner into the preview app.
package io.swagger.client.api;

import org.json.JSONObject;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

import java.util.UUID;

/** Sign-in of the app: issues the bearer token the other calls need. */
public class AuthenticationEndpointsApi {
    public ApiClient apiClient;

    public AuthenticationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** A new token for the shop, kept by the backend; 404 for a shop it doesn't know. */
    public void authenticateAsync(AuthenticateDto body, ApiCallback<AuthenticateResponseDto> callback) throws ApiException {
        ApiClient.required(body, "body");
        apiClient.executeAsync(() -> {
            if (!ApiClient.require(body.shopId, "shopId").equals(ApiClient.backend().optString("shopId"))) {
                throw new ApiException(404, "{\"error\":\"shop.notFound\"}");
            }
            JSONObject session = new JSONObject();
            ApiClient.put(session, "shopId", body.shopId);
            ApiClient.put(session, "environment", String.valueOf(body.environment));
            ApiClient.put(session, "deviceId", body.deviceId);
            AuthenticateResponseDto response = new AuthenticateResponseDto();
            response.token = ApiClient.issueToken(session);
            return response;
        }, callback);
    }

    /**
     * The preview app's sign-in of a shop owner (the backend's "previewUsers"): the owner's
     * tokens and shop; 401 "login.invalid" for a wrong email or password.
     */
    public void login(String email, String password, ApiCallback<ShopneyMobileLoginSuccessDto> callback) {
        apiClient.executeAsync(() -> {
            JSONObject user = ApiClient.find(ApiClient.list("previewUsers"), "email", email);
            if (user == null || !user.optString("password").equals(password)) {
                throw new ApiException(401, "{\"error\":\"login.invalid\"}");
            }
            JSONObject session = new JSONObject();
            ApiClient.put(session, "userId", user.optString("userId"));
            ApiClient.put(session, "shopId", user.optString("shopId"));
            ShopneyMobileLoginSuccessDto response = new ShopneyMobileLoginSuccessDto();
            response.accessToken = ApiClient.issueToken(session);
            response.refreshToken = UUID.randomUUID().toString();
            response.userId = user.optString("userId");
            response.shopId = user.optString("shopId");
            return response;
        }, callback);
    }
}
