// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** The average rating and the number of reviews of a product. */
public class ProductReviewSummaryDto {
    @SerializedName("rating")
    public Double rating;
    @SerializedName("reviewCount")
    public Long reviewCount;
}
