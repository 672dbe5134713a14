// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Asks what amount of currency from is worth in currency to. */
public class CurrencyRateDto {
    @SerializedName("amount")
    public Double amount;
    @SerializedName("from")
    public String from;
    @SerializedName("to")
    public String to;
}
