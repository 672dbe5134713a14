// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** An integration: its type (identifier), its name and its settings (a JSON map). */
public class ApplicationConfigItem {
    @SerializedName("identifier")
    public String identifier;
    @SerializedName("properties")
    public Object properties;
    @SerializedName("name")
    public String name;
}
