/*
 * Validates the review form and sends it when the submit button is clicked. Every empty required
 * field (title, email, body, name) is marked red, and the send stops if any of them was empty.
 * After that, the email format and a nonzero star rating are checked, and each failed check shows
 * a warning. Otherwise a CreateProductReviewRequest is filled from the stored product and the
 * inputs, kept on the activity, and sent asynchronously, with a ReviewSubmitCallback receiving the
 * result.
 */
package app.listeners;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import app.res.AppStrings;
import app.analytics.AppUtils;
import app.analytics.DialogHelper;
import app.shop.core.model.Product;
import app.network.ApiHelper;
import app.startup.ReviewResponseHandler;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCreateReviewListActivity;

import io.realm.Realm;

import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.CreateProductReviewRequest;

import java.io.UnsupportedEncodingException;

public class ReviewSubmitClickListener implements View.OnClickListener {

    public final CommonCreateReviewListActivity activity;

    public ReviewSubmitClickListener(final CommonCreateReviewListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Focus moves to focusView before any field is read.
        this.activity.focusView.requestFocus();
        // Any empty field sets this to false, but all four checks still run, so every missing
        // field is highlighted and not only the first one.
        boolean sendReview = true;

        if (TextUtils.isEmpty(this.activity.titleInput.getText().toString())) {
            this.activity.titleLabel.setTextColor(Color.RED);
            this.activity.titleUnderline.setBackgroundColor(Color.RED);
            sendReview = false;
        }
        if (TextUtils.isEmpty(this.activity.emailInput.getText().toString())) {
            this.activity.emailLabel.setTextColor(Color.RED);
            this.activity.emailUnderline.setBackgroundColor(Color.RED);
            sendReview = false;
        }
        if (TextUtils.isEmpty(this.activity.bodyInput.getText().toString())) {
            this.activity.bodyLabel.setTextColor(Color.RED);
            this.activity.bodyUnderline.setBackgroundColor(Color.RED);
            sendReview = false;
        }
        if (TextUtils.isEmpty(this.activity.nameInput.getText().toString())) {
            this.activity.nameLabel.setTextColor(Color.RED);
            // The name field is marked with a red stroke of width 1 on its background drawable,
            // rather than through an underline view.
            AppUtils.setDrawableStroke(this.activity, this.activity.nameInput.getBackground(),
                    Color.RED, 1);
            sendReview = false;
        }

        if (!sendReview) {
            return;
        }

        boolean isValid = AppUtils.isValidEmail(this.activity.emailInput.getText().toString());
        if (!isValid) {
            DialogHelper dialogHelper = new DialogHelper(this.activity.context);
            dialogHelper.showWarningDialog(
                    this.activity.getString(AppStrings.application_alert_message_invalid_email),
                    this.activity.getString(AppStrings.button_title_ok).toUpperCase(), null, false);
        } else if (this.activity.ratingBar.getRating() == 0) {
            DialogHelper dialogHelper = new DialogHelper(this.activity);
            dialogHelper.showWarningDialog(
                    this.activity.getString(AppStrings.write_review_alert_message_empty_star), null,
                    null, false);
        } else {
            final Product product = ApiHelper.findProduct(Realm.getDefaultInstance(), this.activity.productId);
            final CreateProductReviewRequest request = new CreateProductReviewRequest();
            this.activity.reviewRequest = request;

            // Product ids are base64-encoded "gid://shopify/Product/<number>" strings
            final byte[] productIdBytes = Base64.decode(product.getId(), Base64.DEFAULT);
            long productId;
            try {
                productId = Long.parseLong(new String(productIdBytes, "UTF-8")
                        .replace("gid://shopify/Product/", ""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                productId = 0L;
            }
            // The id is sent as decimal text, for example "123".
            request.productId = String.valueOf(productId);
            // Math.round on the float rating gives the nearest whole number, so 3.5 becomes 4 and
            // 3.4 becomes 3.
            final Integer rating = Math.round(this.activity.ratingBar.getRating());
            request.rating = rating;
            request.source = "";
            request.productTitle = product.getTitle();
            request.productUrl = product.getUrl();

            // The external id comes from the same product id through the same steps, so
            // request.externalId and request.productId carry the same number.
            final byte[] externalIdBytes = Base64.decode(product.getId(), Base64.DEFAULT);
            long externalId;
            try {
                externalId = Long.parseLong(new String(externalIdBytes, "UTF-8")
                        .replace("gid://shopify/Product/", ""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                externalId = 0L;
            }
            request.externalId = String.valueOf(externalId);
            request.productImageUrl = product.getImageUrl();

            if (!TextUtils.isEmpty(this.activity.titleInput.getText().toString())) {
                request.title = this.activity.titleInput.getText().toString();
            }
            if (!TextUtils.isEmpty(this.activity.emailInput.getText().toString())) {
                request.email = this.activity.emailInput.getText().toString();
            }
            if (!TextUtils.isEmpty(this.activity.bodyInput.getText().toString())) {
                request.body = this.activity.bodyInput.getText().toString();
            }
            if (!TextUtils.isEmpty(this.activity.nameInput.getText().toString())) {
                request.name = this.activity.nameInput.getText().toString();
            }

            final byte[] reviewedIdBytes = Base64.decode(this.activity.productId, Base64.DEFAULT);
            long reviewedProductId = 0L;
            try {
                reviewedProductId = Long.parseLong(new String(reviewedIdBytes, "UTF-8")
                        .replace("gid://shopify/Product/", ""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // A single callback instance handles both a setup exception and the asynchronous
            // reply.
            final ReviewSubmitCallback callback = new ReviewSubmitCallback(this.activity);
            // Any exception raised while building the client or queuing the call is reported as a
            // failure, with the exception passed as data.
            try {
                final IntegrationEndpointsApi api =
                        new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
                // The application's stored access token is set on the API client before the call
                // is queued.
                api.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
                // ReviewResponseHandler is given the callback, so the asynchronous reply reaches
                // ReviewSubmitCallback.
                api.createProductReviewAsync(request, new ReviewResponseHandler(callback));
            } catch (Exception e) {
                callback.onResult(false, e);
            }
        }
    }
}
