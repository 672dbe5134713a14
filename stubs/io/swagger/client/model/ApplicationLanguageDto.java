// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A language the app offers. */
public class ApplicationLanguageDto {
    @SerializedName("name")
    public String name;
    @SerializedName("code")
    public String code;
    @SerializedName("isDefault")
    public Boolean isDefault;
}
