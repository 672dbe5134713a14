// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A back-in-stock request for a product variant. */
public class InformMeDto {
    @SerializedName("deviceId")
    public String deviceId;
    @SerializedName("email")
    public String email;
    @SerializedName("productId")
    public String productId;
    @SerializedName("variantId")
    public String variantId;
    @SerializedName("packageName")
    public String packageName;
}
