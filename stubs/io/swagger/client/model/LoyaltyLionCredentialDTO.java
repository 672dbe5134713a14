// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** The LoyaltyLion site token and the customer's signature. */
public class LoyaltyLionCredentialDTO {
    @SerializedName("token")
    public String a_4;
    @SerializedName("secret")
    public String b_4;
}
