// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A message the shop shows in the app. */
public class ApplicationMessage {
    @SerializedName("count")
    public Integer count;
    @SerializedName("id")
    public String id;
    @SerializedName("text")
    public String text;
    @SerializedName("type")
    public TypeEnum type;

    /** When the app shows it as an alert at start: until it was shown once, or at every start. */
    public enum TypeEnum {
        ONCE, ALWAYS
    }
}
