/*
 * Opens the basket through CheckoutTestHelper and checks it against both the local cart on
 * BelritoApplication and the storefront checkout. The tests cover listing and totals, quantity
 * changes through the quantity dialog, removing lines down to the empty view, and a quantity above
 * stock that is refused while checkout still goes on. Each change is followed by waiting for
 * loadingLayout to hide, since the storefront answers on background threads.
 */
package com.belrito.base.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.analytics.AppUtils;
import app.network.ApiHelper;
import app.shop.core.R;
import app.shop.core.model.ProductVariant;
import app.startup.StartupTestHelper;

import com.belrito.BelritoApplication;

import io.realm.Realm;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The basket opened from the home screen's cart button. */
@RunWith(RobolectricTestRunner.class)
public class CommonBasketActivityTest {

    @After
    public void tearDown() {
        StartupTestHelper.reset();
    }

    @Test
    public void basketListsTheCartChangesAQuantityAndRemovingTheLinesEmptiesIt() {
        CommonBasketActivity basket = CheckoutTestHelper.openBasket(2, 1);
        ProductVariant tote = ApiHelper.getProductVariant(Realm.getDefaultInstance(), CheckoutTestHelper.TOTE);
        // Prices are read from the stored variants, so the expected texts follow the shop data
        // instead of fixed numbers.
        double mug = ApiHelper.getProductVariant(Realm.getDefaultInstance(), CheckoutTestHelper.MUG).getPriceAmount();
        String shown = StartupTestHelper.text(basket);
        // Two totes alone give the line price, and adding one mug gives the total; with 19.90 and
        // 12.50 that is 2 × 19.90 + 12.50 = 52.30, the subtotal checked next.
        assertTrue(shown, shown.contains("Canvas Tote Bag") && shown.contains(price(tote, 2 * tote.getPriceAmount()))
                && shown.contains(price(tote, 2 * tote.getPriceAmount() + mug)));
        // the storefront holds the cart as the checkout
        assertEquals(0, new BigDecimal("52.30").compareTo(new BigDecimal(BelritoApplication.instance.checkout.getSubtotalPriceV2().getAmount())));

        row(basket, 0).findViewById(R.id.quantity_tv).performClick();
        Dialog quantity = StartupTestHelper.shownDialog();
        ((EditText) quantity.findViewById(R.id.dialogEt)).setText("0");
        StartupTestHelper.click(quantity, "Apply");
        // A quantity of 0 is not applied; the dialog stays open so a valid number can be entered.
        assertTrue(quantity.isShowing());
        ((EditText) quantity.findViewById(R.id.dialogEt)).setText("3");
        StartupTestHelper.click(quantity, "Apply");
        StartupTestHelper.idleUntil(() -> basket.loadingLayout.getVisibility() == View.GONE);
        assertEquals(3, (int) BelritoApplication.instance.getCart().get(CheckoutTestHelper.TOTE));
        shown = StartupTestHelper.text(basket);
        assertTrue(shown, shown.contains(price(tote, 3 * tote.getPriceAmount())) && shown.contains(price(tote, 3 * tote.getPriceAmount() + mug)));

        for (int line = 0; line < 2; line++) {
            // Each removal drops the first row, so two passes clear both lines; the wait lets the
            // storefront update between them.
            row(basket, 0).findViewById(R.id.removeIv).performClick();
            StartupTestHelper.idleUntil(() -> basket.loadingLayout.getVisibility() == View.GONE);
        }
        assertTrue(BelritoApplication.instance.getCart().isEmpty());
        assertEquals(View.VISIBLE, basket.emptyView.getVisibility());
        // Emptying the cart also empties the line items of the storefront checkout.
        assertTrue(BelritoApplication.instance.checkout.getLineItems().getEdges().isEmpty());
    }

    @Test
    public void quantityAboveStockIsRefusedAndTheCartKeepsTheLinesQuantitySoTheCheckoutGoesOn() {
        CommonBasketActivity basket = CheckoutTestHelper.openBasket(1, 0);
        assertEquals("Canvas Tote Bag", ((TextView) row(basket, 0).findViewById(R.id.itemTitleTv)).getText().toString());
        row(basket, 0).findViewById(R.id.quantity_tv).performClick();
        Dialog quantity = StartupTestHelper.shownDialog();
        ((EditText) quantity.findViewById(R.id.dialogEt)).setText("41");
        // 41 is taken to exceed the tote's stock in the shop data; the refusal comes as a dialog,
        // closed with OK.
        StartupTestHelper.click(quantity, "Apply");
        StartupTestHelper.idleUntil(() -> basket.loadingLayout.getVisibility() == View.GONE);
        StartupTestHelper.click(StartupTestHelper.shownDialog(), "OK");
        assertEquals(1, (int) BelritoApplication.instance.getCart().get(CheckoutTestHelper.TOTE));

        basket.checkoutButton.performClick();
        StartupTestHelper.idleUntil(() -> basket.loadingLayout.getVisibility() == View.GONE);
        // Reaching the login screen shows that the checkout goes on with the kept quantity of 1.
        CheckoutTestHelper.next(basket, CommonLoginActivity.class);
    }

    private static String price(ProductVariant variant, double amount) {
        // Uses AppUtils.formatCurrency with the variant's currency code, so the expected strings
        // match what the screen shows.
        return AppUtils.formatCurrency(amount, variant.getCurrencyCode());
    }

    private static View row(CommonBasketActivity basket, int position) {
        StartupTestHelper.idle(100);
        // Idles first so the list has laid out, since findViewHolderForAdapterPosition returns
        // null for a row not yet bound.
        return basket.basketList.findViewHolderForAdapterPosition(position).itemView;
    }
}
