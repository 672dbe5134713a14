package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.SortListAdapter;

import java.util.List;

import app.analytics.AppConstants;
import app.shop.core.R;
import app.shop.core.model.RatingSummary;
import app.startup.ReviewResponseHandler;
import io.swagger.client.ApiException;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.ProductReviewDto;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * The reviews of the product "productId" under its rating summary (AppConstants.RATING_SUMMARY_KEY),
 * newest first or in the review sort type chosen in the sort list (offered when start-up loaded
 * sort types), with the way to write one.
 */
public class CommonReviewListActivity extends BelritoBaseActivity {
    public String productId;
    public RecyclerView reviewList;
    /** The review sort type chosen (null: the backend's default order). */
    @Nullable
    public String sortType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_list);
        productId = getIntent().getStringExtra("productId");
        RatingSummary summary = (RatingSummary) getIntent().getSerializableExtra(AppConstants.RATING_SUMMARY_KEY);
        if (summary != null) {
            ((MaterialRatingBar) findViewById(R.id.rating)).setRating(summary.getRating());
            ((TextView) findViewById(R.id.comment_number)).setText("(" + summary.getReviewCount() + ")");
        }
        reviewList = findViewById(R.id.reviewList);
        reviewList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.backBtn).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.writeReviewBtn).setOnClickListener(v ->
                startActivity(new Intent(this, CommonCreateReviewListActivity.class).putExtra("productId", productId)));
        List<?> sortTypes = BelritoApplication.instance.reviewSortTypes;
        View sortButton = findViewById(R.id.sortTv);
        sortButton.setVisibility(sortTypes == null || sortTypes.isEmpty() ? View.GONE : View.VISIBLE);
        sortButton.setOnClickListener(v -> showSortList());
    }

    /** Loads the reviews again, so one just written shows on return. */
    @Override
    protected void onResume() {
        super.onResume();
        loadReviews();
    }

    /** The review sort types in a dialog; a choice loads the reviews in that order. */
    public void showSortList() {
        SortListAdapter sortAdapter = new SortListAdapter(this, "REVIEW", sortType);
        sortAdapter.sortListener = event -> {
            sortType = (String) event.sortKey;
            loadReviews();
        };
        sortAdapter.showInDialog(this);
    }

    /** Asks the backend for the product's reviews in the sort type chosen and lists them. */
    public void loadReviews() {
        IntegrationEndpointsApi api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
        api.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
        try {
            api.getProductReviewsAsync(productId, sortType, new ReviewResponseHandler<>((success, results) -> {
                if (success) {
                    runOnUiThread(() -> reviewList.setAdapter(new ReviewAdapter((List<ProductReviewDto>) results[0])));
                }
            }));
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /** One row a review: its stars, title, text and writer. */
    public static class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<ProductReviewDto> reviews;

        public ReviewAdapter(List<ProductReviewDto> reviews) {
            this.reviews = reviews;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ProductReviewDto review = reviews.get(position);
            View row = holder.itemView;
            ((MaterialRatingBar) row.findViewById(R.id.rating)).setRating(review.rating == null ? 0 : review.rating);
            ((TextView) row.findViewById(R.id.titleTv)).setText(review.title);
            ((TextView) row.findViewById(R.id.bodyTv)).setText(review.body);
            ((TextView) row.findViewById(R.id.nameTv)).setText(review.name);
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }
    }
}
