// Stands in for the shop backend's generated client (io.swagger.client): the home showcase.
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.ShowcaseItemDto;

/** The showcase sections, disabled ones included so that the app can drop them. */
public class ShowcaseEndpointsApi {
    public ApiClient apiClient;

    public ShowcaseEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * The sections in the shop's order (the app asks for no page); the shop has one language of
     * content, so language picks nothing.
     */
    public void getShowcaseItemsAsync(String language, Integer page, Integer size, ApiCallback<List<ShowcaseItemDto>> callback)
            throws ApiException {
        apiClient.executeAsync(() -> {
            apiClient.requireToken();
            return ApiClient.fromJson(ApiClient.list("showcase"),
                    new TypeToken<List<ShowcaseItemDto>>() { }.getType());
        }, callback);
    }
}
