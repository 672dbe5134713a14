// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Asks what amount of currency from is worth in currency to. */
public class CurrencyRateDto {
    @SerializedName("amount")
    public Double a_4;
    @SerializedName("from")
    public String b_4;
    @SerializedName("to")
    public String c;
}
