// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A product review written in the app (product ids are the storefront id's number). */
public class CreateProductReviewRequest {
    @SerializedName("title")
    public String a_4;
    @SerializedName("email")
    public String b_4;
    @SerializedName("source")
    public String c;
    @SerializedName("productId")
    public String d;
    @SerializedName("productTitle")
    public String e;
    @SerializedName("productUrl")
    public String f;
    @SerializedName("externalId")
    public String g;
    @SerializedName("productImageUrl")
    public String h;
    @SerializedName("name")
    public String i;
    @SerializedName("rating")
    public Integer j;
    @SerializedName("body")
    public String k;
}
