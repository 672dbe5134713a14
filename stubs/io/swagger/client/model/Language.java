// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** The shop's default language. */
public class Language {
    @SerializedName("name")
    public String name;
    @SerializedName("code")
    public String code;
}
