package app.startup;

import app.shop.core.model.RatingSummary;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewSummaryDto;

import java.util.List;
import java.util.Map;

/**
 * Answer of the review calls (summary, list, submit): on success the result, a review summary as
 * a RatingSummary; on failure the exception and the status code, as the callback reads them.
 */
public class ReviewResponseHandler<T> implements ApiCallback<T> {
    public final ResultCallback callback;

    public ReviewResponseHandler(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        callback.onResult(false, e, statusCode);
    }

    @Override
    public void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders) {
        if (result instanceof ProductReviewSummaryDto) {
            ProductReviewSummaryDto dto = (ProductReviewSummaryDto) result;
            RatingSummary summary = new RatingSummary();
            summary.reviewCount = dto.reviewCount == null ? 0L : dto.reviewCount;
            summary.rating = dto.rating == null ? 0F : dto.rating.floatValue();
            callback.onResult(true, summary);
        } else {
            callback.onResult(true, result);
        }
    }
}
