// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** The customer's LoyaltyLion authentication: the token signed for the customer and its date. */
public class LoyaltyLionCredentialDTO {
    @SerializedName("token")
    public String token;
    @SerializedName("date")
    public String date;
}
