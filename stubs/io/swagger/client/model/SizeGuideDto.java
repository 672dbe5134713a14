// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** The size guide shown on product pages. */
public class SizeGuideDto {
    @SerializedName("enabled")
    public Boolean enabled;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("imageUrl")
    public String imageUrl;
}
