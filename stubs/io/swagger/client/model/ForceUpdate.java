// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** App builds (store numbers) that must update through the link. */
public class ForceUpdate {
    @SerializedName("link")
    public String a_4;
    @SerializedName("message")
    public String b_4;
    @SerializedName("storeNumbers")
    public List<String> c;
}
