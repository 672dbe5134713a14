// Stands in for the shop backend's generated client (io.swagger.client): the shop's blog.
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.BlogArticleDto;

/** The blog articles, disabled ones included so that the app can drop them. */
public class BlogArticleEndpointsApi {
    public ApiClient apiClient;

    public BlogArticleEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** The articles (the app asks for no page). */
    public void getBlogArticlesAsync(Integer page, Integer size, ApiCallback<List<BlogArticleDto>> callback) throws ApiException {
        apiClient.executeAsync(() -> {
            apiClient.requireToken();
            return ApiClient.fromJson(ApiClient.list("blogArticles"),
                    new TypeToken<List<BlogArticleDto>>() { }.getType());
        }, callback);
    }
}
