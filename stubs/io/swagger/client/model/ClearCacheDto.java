// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** App builds (store numbers) whose stored cache is cleared. */
public class ClearCacheDto {
    @SerializedName("versions")
    public List<String> versions;
}
