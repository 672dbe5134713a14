// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Asks to enable a storefront product in the app. */
public class ProductToEnableByIdDto {
    @SerializedName("productId")
    public String productId;
}
