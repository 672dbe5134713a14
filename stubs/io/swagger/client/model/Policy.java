// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A shop policy. */
public class Policy {
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
}
