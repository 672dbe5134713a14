// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A language the app offers. */
public class ApplicationLanguageDto {
    @SerializedName("name")
    public String a_4;
    @SerializedName("code")
    public String b_4;
    @SerializedName("isDefault")
    public Boolean c;
}
