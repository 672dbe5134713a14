// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** The converted amount. */
public class CurrencyRateResponseDto {
    @SerializedName("rate")
    public Double rate;
}
