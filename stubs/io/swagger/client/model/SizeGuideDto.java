// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** The size guide shown on product pages. */
public class SizeGuideDto {
    @SerializedName("enabled")
    public Boolean a_4;
    @SerializedName("title")
    public String b_4;
    @SerializedName("content")
    public String c;
    @SerializedName("imageUrl")
    public String d;
}
