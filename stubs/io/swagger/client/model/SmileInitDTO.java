// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Starts a Smile session for a customer (email as CommonFunctions.encodeValue gives it). */
public class SmileInitDTO {
    @SerializedName("email")
    public String email;
}
