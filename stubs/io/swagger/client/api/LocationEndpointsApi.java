// Stands in for the shop backend's generated client (io.swagger.client): currency conversion.
package io.swagger.client.api;

import org.json.JSONObject;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CurrencyRateDto;
import io.swagger.client.model.CurrencyRateResponseDto;

/** Converts amounts between the currencies of the shop's rate table. */
public class LocationEndpointsApi {
    public ApiClient apiClient;

    public LocationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** amount of from in to, by the rates (units per USD); 404 for a currency without a rate. */
    public void getCurrencyRateAsync(CurrencyRateDto body, ApiCallback<CurrencyRateResponseDto> callback) throws ApiException {
        ApiClient.required(body, "body");
        apiClient.executeAsync(() -> {
            apiClient.requireToken();
            JSONObject rates = ApiClient.map("currencyRates");
            String from = ApiClient.require(body.from, "from");
            String to = ApiClient.require(body.to, "to");
            if (!rates.has(from) || !rates.has(to)) {
                throw new ApiException(404, "{\"error\":\"currency.notFound\"}");
            }
            if (body.amount == null) {
                throw new ApiException(400, "{\"error\":\"amount.required\"}");
            }
            CurrencyRateResponseDto response = new CurrencyRateResponseDto();
            response.rate = body.amount * rates.optDouble(to) / rates.optDouble(from);
            return response;
        }, callback);
    }
}
