// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** An uploaded image. */
public class UploadDto {
    @SerializedName("url")
    public String url;
}
