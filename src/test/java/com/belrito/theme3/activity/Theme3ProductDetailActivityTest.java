/*
 * Exercises the product detail screen reached by following a product link through the home screen:
 * prices and images, quantity buttons and adding to the cart, the variant chooser, the
 * back-in-stock request, reviews and their sorting, and links that preselect a variant. follow()
 * hands the link bundle to openHome and builds the detail activity from the intent home started.
 * openDetail wraps a product number into such a link with AppUtils.encodeProductId. Assertions
 * read the app's cart and the backend JSON held by ShopData, so tests compare lengths before and
 * after to see what a submit sent.
 */
package com.belrito.theme3.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppUtils;
import app.network.ApiHelper;
import app.res.ResourceIds;
import app.shop.core.model.Product;
import app.startup.StartupTestHelper;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonReviewListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import io.realm.Realm;
import shop.ShopData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product detail screen, opened from the home screen by a product link. */
@RunWith(RobolectricTestRunner.class)
public class Theme3ProductDetailActivityTest {

    @After
    public void tearDown() {
        StartupTestHelper.reset();
    }

    /** Opens the home screen with a link to the product (its number) and follows it to the detail screen. */
    public static Theme3ProductDetailActivity openDetail(String number) {
        Bundle link = new Bundle();
        // The number is encoded with AppUtils.encodeProductId, the same form the tests use when
        // they look the product up.
        link.putString("productId", AppUtils.encodeProductId(number));
        return follow(link);
    }

    private static Theme3ProductDetailActivity follow(Bundle link) {
        Theme3MainActivity home = StartupTestHelper.openHome(link);
        // Home starts the detail screen for the link itself; the intent is taken from home's
        // shadow, not built by hand.
        Intent detail = shadowOf(home).getNextStartedActivity();
        Theme3ProductDetailActivity activity = Robolectric.buildActivity(Theme3ProductDetailActivity.class, detail).setup().get();
        // Idling lets the detail screen finish its asynchronous loads before tests read it.
        StartupTestHelper.idle(1000);
        return activity;
    }

    private static void tapRow(RecyclerView list, int position) {
        // Scrolling and idling first make sure the row at the position is laid out; otherwise
        // findViewHolderForAdapterPosition returns null for off-screen rows.
        list.scrollToPosition(position);
        StartupTestHelper.idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps the detail's review summary and opens the review list it starts. */
    private static CommonReviewListActivity openReviews(Theme3ProductDetailActivity detail) {
        // The review summary arrives asynchronously, so the rating bar is clicked only after it is
        // set.
        StartupTestHelper.idleUntil(() -> detail.ratingSummary != null);
        StartupTestHelper.idle(100);
        detail.findViewById(app.shop.core.R.id.ratingBarLinearLayoutRB).performClick();
        Intent list = shadowOf(detail).getNextStartedActivity();
        CommonReviewListActivity reviews = Robolectric.buildActivity(CommonReviewListActivity.class, list).setup().get();
        // The review list gets its adapter after loading, which marks that its rows can be read.
        StartupTestHelper.idleUntil(() -> reviews.reviewList.getAdapter() != null);
        StartupTestHelper.idle(100);
        return reviews;
    }

    private static JSONArray backend(String list) throws Exception {
        // getJSONArray throws JSONException when the list is absent, which is why callers declare
        // throws Exception.
        return ShopData.get().getJSONObject("backend").getJSONArray(list);
    }

    @Test
    public void showsTitlePriceImagesReviewSummaryAndRecommendedProducts() {
        Theme3ProductDetailActivity detail = openDetail("1001");
        Product product = ApiHelper.getProduct(Realm.getDefaultInstance(), AppUtils.encodeProductId("1001"));
        assertEquals("Linen Shirt", detail.productNameText.getText().toString());
        // The sale price goes to salePriceText and the compare-at price to priceText, each as the
        // product's own formatted text.
        assertEquals(product.getPriceText(), detail.salePriceText.getText().toString());
        assertEquals(product.getCompareAtPriceText(), detail.priceText.getText().toString());
        // There are two images in the pager, and the first image view is registered under the key
        // currentImage0.
        assertEquals(2, detail.imagePager.getAdapter().getCount());
        assertNotNull(detail.currentImageViews.get("currentImage0"));

        StartupTestHelper.idleUntil(() -> detail.ratingSummary != null && detail.recommendedProductsAdapter.getItemCount() > 0);
        StartupTestHelper.idle(100);
        // The review count is shown in parentheses, so 2 reviews read "(2)".
        assertEquals("(2)", ((android.widget.TextView) detail.findViewById(app.shop.core.R.id.comment_number)).getText().toString());
        String recommended = StartupTestHelper.text(detail.recommendedProductsList);
        assertTrue(recommended, recommended.contains("Canvas Tote Bag") && recommended.contains("Ceramic Mug"));
    }

    @Test
    public void plusAndMinusSetTheQuantityThatAddToCartPutsInTheCart() {
        Theme3ProductDetailActivity detail = openDetail("1002");
        // Starting from 1: two pluses and a minus give 2; two more minuses give 1, not 0, because
        // the amount does not drop below 1; the final plus makes 2 again.
        detail.plusButton.performClick();
        detail.plusButton.performClick();
        detail.minusButton.performClick();
        assertEquals("2", detail.amountText.getText().toString());
        detail.minusButton.performClick();
        detail.minusButton.performClick();
        assertEquals("1", detail.amountText.getText().toString());
        detail.plusButton.performClick();

        detail.addToCartText.performClick();
        StartupTestHelper.idle(1000);
        // Quantity 2 lands under the encoded id of variant 2011, and the amount field resets to 1
        // after adding.
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.getCart().get(AppUtils.encodeVariantId("2011")));
        assertEquals("1", detail.amountText.getText().toString());
        assertTrue(StartupTestHelper.text(StartupTestHelper.shownDialog()).contains("Added to your cart"));
    }

    @Test
    public void productWithMoreOptionsOpensTheVariantChooserWhichAddsTheChosenVariant() {
        Theme3ProductDetailActivity detail = openDetail("1004");
        detail.plusButton.performClick();
        detail.addToCartText.performClick();
        // With several options, the add button starts the chooser for a result with request code
        // 700 and passes the amount 2.
        ShadowActivity.IntentForResult chooser = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(700, chooser.requestCode);
        assertEquals(ChooseVariantActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(2, chooser.intent.getIntExtra("amount", 0));

        ChooseVariantActivity choose = Robolectric.buildActivity(ChooseVariantActivity.class, chooser.intent).setup().get();
        StartupTestHelper.idle(100);
        // Nothing of variant 2032 is in the cart until a row is chosen; row 1 of the chooser is
        // that variant.
        assertNull(BelritoApplication.instance.getCart().get(AppUtils.encodeVariantId("2032")));
        tapRow(choose.variantList, 1);
        choose.addToCartText.performClick();
        StartupTestHelper.idle(1000);
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.getCart().get(AppUtils.encodeVariantId("2032")));
    }

    @Test
    public void unavailableVariantsButtonAsksAGuestForAValidEmailAndSendsBackInStockRequest() throws Exception {
        Theme3ProductDetailActivity detail = openDetail("1001");
        // Row 3 of the variants is unavailable (variant 2004), which turns the add button into
        // "Notify me".
        tapRow(detail.findViewById(ResourceIds.variants), 3);
        assertEquals("Notify me", detail.addToCartText.getText().toString());
        detail.addToCartText.performClick();
        Dialog emailDialog = StartupTestHelper.shownDialog();
        EditText email = emailDialog.findViewById(ResourceIds.gift_code_et);
        // An empty and an incomplete address both keep the dialog open and send nothing, as the
        // still-absent backInStockRequests array shows.
        for (String refused : new String[]{"", "guest@"}) {
            email.setText(refused);
            StartupTestHelper.click(emailDialog, "Submit");
            assertTrue(emailDialog.isShowing());
        }
        assertNull(ShopData.get().getJSONObject("backend").optJSONArray("backInStockRequests"));
        email.setText("guest@example.com");
        StartupTestHelper.click(emailDialog, "Submit");
        StartupTestHelper.idleUntil(() -> StartupTestHelper.text(StartupTestHelper.shownDialog()).contains("REQUEST RECEIVED"));
        // The request records the encoded variant id and the email that was entered.
        JSONObject request = backend("backInStockRequests").getJSONObject(0);
        assertEquals(AppUtils.encodeVariantId("2004"), request.getString("variantId"));
        assertEquals("guest@example.com", request.getString("email"));
    }

    @Test
    public void reviewWithoutRatingOrTextIsRefusedAndAFullOneIsSent() throws Exception {
        CommonReviewListActivity reviews = openReviews(openDetail("1001"));
        assertTrue(StartupTestHelper.text(reviews).contains("Dry all day"));
        reviews.findViewById(app.shop.core.R.id.writeReviewBtn).performClick();

        CommonCreateReviewListActivity write = Robolectric.buildActivity(CommonCreateReviewListActivity.class,
                shadowOf(reviews).getNextStartedActivity()).setup().get();
        // Counting the reviews first lets the test check that refused submits add nothing and that
        // the accepted review lands at index sent.
        int sent = backend("reviews").length();
        View submit = write.findViewById(app.shop.core.R.id.submitBtn);
        // Submitting the empty form turns the body label red.
        submit.performClick();
        assertEquals(android.graphics.Color.RED, write.bodyLabel.getCurrentTextColor());
        write.titleInput.setText("Soft");
        write.bodyInput.setText("Nice in summer.");
        write.nameInput.setText("Cy");
        write.emailInput.setText("cy@example.com");
        submit.performClick();
        StartupTestHelper.idle(1000);
        // With all the text filled in but no stars chosen, a dialog asks for a rating and the
        // backend count is unchanged.
        assertTrue(StartupTestHelper.text(StartupTestHelper.shownDialog()).contains("Please choose a star rating."));
        assertEquals(sent, backend("reviews").length());

        // With 4 stars the review is sent and becomes the new entry at index sent.
        write.ratingBar.setRating(4);
        submit.performClick();
        StartupTestHelper.idleUntil(() -> StartupTestHelper.text(StartupTestHelper.shownDialog()).contains("Your review has been sent."));
        JSONObject review = backend("reviews").getJSONObject(sent);
        assertEquals(4, review.getInt("rating"));
        assertEquals("Nice in summer.", review.getString("body"));
    }

    @Test
    public void aVariantLinkOpensTheProductWithThatVariantChosen() {
        Bundle link = new Bundle();
        // A variant link carries the product and the variant under their own extra keys, not the
        // productId key that openDetail uses.
        link.putString("shopifyProductId", AppUtils.encodeProductId("1001"));
        link.putString("shopifyVariantId", AppUtils.encodeVariantId("2003"));
        Theme3ProductDetailActivity detail = follow(link);
        assertEquals(AppUtils.encodeVariantId("2003"), detail.selectedVariant.getId());
        // The variant is already selected, so add to cart puts 1 of it straight into the cart
        // without the chooser.
        detail.addToCartText.performClick();
        StartupTestHelper.idle(1000);
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.getCart().get(AppUtils.encodeVariantId("2003")));
    }

    @Test
    public void theReviewListIsSortedByTheSortTypeChosen() {
        CommonReviewListActivity reviews = openReviews(openDetail("1001"));
        reviews.findViewById(app.shop.core.R.id.sortTv).performClick();
        Dialog sort = StartupTestHelper.shownDialog();
        StartupTestHelper.idle(100);
        // The sort dialog lists the three sort types by name, one per line.
        assertEquals("NEWEST\nHIGHEST_RATING\nLOWEST_RATING\n", StartupTestHelper.text(sort));
        // The adapter is replaced when a sort applies, so waiting for a new instance marks the
        // re-sort.
        RecyclerView.Adapter<?> before = reviews.reviewList.getAdapter();
        // The dialog's custom view holds the recycler view of choices; row 1 is HIGHEST_RATING.
        tapRow((RecyclerView) ((android.view.ViewGroup) sort.findViewById(android.R.id.custom)).getChildAt(0), 1);
        StartupTestHelper.idleUntil(() -> reviews.reviewList.getAdapter() != before);
        StartupTestHelper.idle(100);
        // After sorting by highest rating, "Dry all day" comes first.
        assertTrue(StartupTestHelper.text(reviews.reviewList).startsWith("Dry all day"));
    }
}
