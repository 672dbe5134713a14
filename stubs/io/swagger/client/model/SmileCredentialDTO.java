// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** The customer's Smile token. */
public class SmileCredentialDTO {
    @SerializedName("token")
    public String token;
}
