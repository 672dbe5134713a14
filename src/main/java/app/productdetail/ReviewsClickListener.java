/*
 * Opens the review flow for the current product: with zero reviews it goes straight to
 * CommonCreateReviewListActivity, otherwise to CommonReviewListActivity carrying the rating
 * summary.
 */
package app.productdetail;

import android.content.Intent;

import app.analytics.AppConstants;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

public class ReviewsClickListener implements android.view.View.OnClickListener {

    public final Theme3ProductDetailActivity activity;

    public ReviewsClickListener(Theme3ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        // ratingSummary and its reviewCount must be non-null here, or longValue throws before any
        // screen opens.
        if (activity.ratingSummary.reviewCount.longValue() == 0) {
            Intent intent = new Intent(activity.context, CommonCreateReviewListActivity.class);
            intent.putExtra("productId", activity.productId);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity.context, CommonReviewListActivity.class);
            // The summary travels as an Intent extra under RATING_SUMMARY_KEY, so its type must be
            // one putExtra can carry.
            intent.putExtra(AppConstants.RATING_SUMMARY_KEY, activity.ratingSummary);
            intent.putExtra("productId", activity.productId);
            activity.startActivity(intent);
        }
    }
}
