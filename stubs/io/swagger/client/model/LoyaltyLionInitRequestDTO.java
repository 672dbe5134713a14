// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Starts a LoyaltyLion session for a customer (email as CommonFunctions.encodeValue gives it). */
public class LoyaltyLionInitRequestDTO {
    @SerializedName("customerId")
    public String customerId;
    @SerializedName("email")
    public String email;
}
