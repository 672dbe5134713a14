// Stands in for the shop backend's generated client (io.swagger.client): the review integration and product enabling.
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CreateProductReviewRequest;
import io.swagger.client.model.ProductReviewDto;
import io.swagger.client.model.ProductReviewSummaryDto;
import io.swagger.client.model.ProductToEnableByIdDto;

/**
 * Product reviews (kept in the shop data, so a posted review counts in the next summary), the
 * review sort types, and products enabled in the app. Review calls take the bearer token or the
 * "review" integration's token.
 */
public class IntegrationEndpointsApi {
    public ApiClient apiClient;

    public IntegrationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** Keeps a review of a product the shop sells; 400 without a rating of 1 to 5. */
    public void createProductReviewAsync(CreateProductReviewRequest body, ApiCallback<Void> callback) throws ApiException {
        ApiClient.required(body, "body");
        apiClient.executeAsync(() -> {
            apiClient.requireToken("review");
            String productId = ApiClient.requireProduct(body.productId);
            if (body.rating == null || body.rating < 1 || body.rating > 5) {
                throw new ApiException(400, "{\"error\":\"rating.invalid\"}");
            }
            JSONObject review = ApiClient.toJson(body);
            ApiClient.put(review, "productId", productId);
            ApiClient.put(review, "createdAt", ApiClient.now());
            ApiClient.list("reviews").put(review);
            return null;
        }, callback);
    }

    /**
     * The product's reviews in the order of the sort type (NEWEST, the default, HIGHEST_RATING or
     * LOWEST_RATING).
     */
    public void getProductReviewsAsync(String productId, String sortType, ApiCallback<List<ProductReviewDto>> callback) throws ApiException {
        ApiClient.required(productId, "productId");
        apiClient.executeAsync(() -> {
            apiClient.requireToken("review");
            String number = ApiClient.requireProduct(productId);
            JSONArray reviews = ApiClient.list("reviews");
            List<JSONObject> found = new ArrayList<>();
            for (int i = 0; i < reviews.length(); i++) {
                if (number.equals(reviews.optJSONObject(i).optString("productId"))) {
                    found.add(reviews.optJSONObject(i));
                }
            }
            Comparator<JSONObject> newest = Comparator.comparing((JSONObject r) -> r.optString("createdAt")).reversed();
            Comparator<JSONObject> byRating = Comparator.comparingInt(r -> r.optInt("rating"));
            if ("HIGHEST_RATING".equals(sortType)) {
                found.sort(byRating.reversed().thenComparing(newest));
            } else if ("LOWEST_RATING".equals(sortType)) {
                found.sort(byRating.thenComparing(newest));
            } else {
                found.sort(newest);
            }
            return ApiClient.fromJson(new JSONArray(found), new TypeToken<List<ProductReviewDto>>() { }.getType());
        }, callback);
    }

    /** The average rating and count of the product's reviews (0 and 0 without reviews). */
    public void getProductReviewSummaryAsync(String productId, ApiCallback<ProductReviewSummaryDto> callback) throws ApiException {
        ApiClient.required(productId, "productId");
        apiClient.executeAsync(() -> {
            apiClient.requireToken("review");
            String number = ApiClient.requireProduct(productId);
            JSONArray reviews = ApiClient.list("reviews");
            long count = 0;
            double total = 0;
            for (int i = 0; i < reviews.length(); i++) {
                JSONObject review = reviews.optJSONObject(i);
                if (number.equals(review.optString("productId"))) {
                    count++;
                    total += review.optInt("rating");
                }
            }
            ProductReviewSummaryDto summary = new ProductReviewSummaryDto();
            summary.reviewCount = count;
            summary.rating = count == 0 ? 0.0 : total / count;
            return summary;
        }, callback);
    }

    /** Enables a product the shop sells in the app (kept once). */
    public void enableProductAsync(ProductToEnableByIdDto body, ApiCallback<Void> callback) throws ApiException {
        ApiClient.required(body, "body");
        apiClient.executeAsync(() -> {
            apiClient.requireToken();
            String productId = ApiClient.requireProduct(body.productId);
            JSONArray enabled = ApiClient.list("enabledProducts");
            if (!enabled.toString().contains("\"" + productId + "\"")) {
                enabled.put(productId);
            }
            return null;
        }, callback);
    }

    /** The review sort types; 404 when the shop has no review integration. */
    public void getReviewSortTypesAsync(ApiCallback<List<String>> callback) throws ApiException {
        apiClient.executeAsync(() -> {
            apiClient.requireToken();
            if (ApiClient.integration("review") == null) {
                throw new ApiException(404, "{\"error\":\"integration.notFound\"}");
            }
            return ApiClient.fromJson(ApiClient.list("reviewSortTypes"), new TypeToken<List<String>>() { }.getType());
        }, callback);
    }
}
