// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A product review written in the app (product ids are the storefront id's number). */
public class CreateProductReviewRequest {
    @SerializedName("title")
    public String title;
    @SerializedName("email")
    public String email;
    @SerializedName("source")
    public String source;
    @SerializedName("productId")
    public String productId;
    @SerializedName("productTitle")
    public String productTitle;
    @SerializedName("productUrl")
    public String productUrl;
    @SerializedName("externalId")
    public String externalId;
    @SerializedName("productImageUrl")
    public String productImageUrl;
    @SerializedName("name")
    public String name;
    @SerializedName("rating")
    public Integer rating;
    @SerializedName("body")
    public String body;
}
