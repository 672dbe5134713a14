// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Sign-in of the app to the shop backend. */
public class AuthenticateDto {
    @SerializedName("shopId")
    public String shopId;
    @SerializedName("environment")
    public EnvironmentEnum environment;
    @SerializedName("deviceId")
    public String deviceId;

    public enum EnvironmentEnum {
        PREVIEW, LIVE
    }
}
