// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A review of a product as the review list shows it. */
public class ProductReviewDto {
    @SerializedName("title")
    public String title;
    @SerializedName("body")
    public String body;
    @SerializedName("name")
    public String name;
    @SerializedName("rating")
    public Integer rating;
    @SerializedName("createdAt")
    public String createdAt;
}
