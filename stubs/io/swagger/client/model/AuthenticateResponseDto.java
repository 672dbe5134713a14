// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** The bearer token issued for the shop. */
public class AuthenticateResponseDto {
    @SerializedName("token")
    public String token;

    /** The token. */
    public String getToken() {
        return token;
    }
}
