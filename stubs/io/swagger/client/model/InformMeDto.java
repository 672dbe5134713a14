// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A back-in-stock request for a product variant. */
public class InformMeDto {
    @SerializedName("deviceId")
    public String a_4;
    @SerializedName("email")
    public String b_4;
    @SerializedName("productId")
    public String d;
    @SerializedName("variantId")
    public String f;
    @SerializedName("packageName")
    public String g;
}
