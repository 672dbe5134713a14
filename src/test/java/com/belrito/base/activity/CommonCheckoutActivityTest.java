/*
 * Drives the native checkout from a basket of one tote bag. It covers the shipping step with
 * pick-up locations and a web view for the shipping pages, the signed-in path through the address
 * screen, the card form's checks and payment results, and Google Pay both paid and left unpaid.
 * Tests set shared state before opening screens: delivery type, preferences, PaymentsClient
 * answers, CardVault.acceptsCards and shop data. reset() clears that state after each test. The
 * static screen field holds the last checkout controller so a test can drive its lifecycle.
 */
package com.belrito.base.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics.AppConstants;
import app.analytics.AppUtils;
import app.shop.core.R;
import app.startup.StartupTestHelper;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonPaymentFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.google.android.gms.wallet.PaymentsClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import shop.CardVault;
import shop.ShopData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The native checkout: shipping step, card form, Google Pay. */
@RunWith(RobolectricTestRunner.class)
public class CommonCheckoutActivityTest {

    /** The checkout screen last opened. */
    private static ActivityController<CommonCheckoutActivity> screen;

    @After
    public void tearDown() {
        StartupTestHelper.reset();
    }

    /** The checkout of one tote bag, at its shipping step. */
    private static CommonCheckoutActivity openCheckout() {
        // The basket is opened first because it creates the storefront checkout that the checkout
        // screen works on.
        CheckoutTestHelper.openBasket(1, 0);
        // Set after start-up, in the stored app config, so that the native checkout path is used.
        CheckoutTestHelper.nativeCheckout();
        // Built directly, skipping the basket's checkout button, so no login or address screen
        // comes first.
        screen = Robolectric.buildActivity(CommonCheckoutActivity.class).setup();
        return screen.get();
    }

    /** Opens Google Pay with the checkout screen's button. */
    private static PayWithGPayActivity payWithGooglePay(CommonCheckoutActivity checkout) {
        // The button becomes visible only after an answer on another thread, so the test waits for
        // it before tapping.
        StartupTestHelper.idleUntil(() -> checkout.googlePayButton.getVisibility() == View.VISIBLE);
        checkout.googlePayButton.performClick();
        return CheckoutTestHelper.next(checkout, PayWithGPayActivity.class);
    }

    /** Waits for the order-success dialog and closes it. */
    private static void expectOrderPlaced() {
        // text(null) is empty, so the loop keeps idling for as long as no dialog is shown.
        StartupTestHelper.idleUntil(() -> StartupTestHelper.text(StartupTestHelper.shownDialog()).contains("Your order has been placed."));
        StartupTestHelper.click(StartupTestHelper.shownDialog(), "OK");
        // A placed order clears the local cart.
        assertTrue(BelritoApplication.instance.getCart().isEmpty());
    }

    private static Fragment shown(CommonCheckoutActivity checkout) {
        StartupTestHelper.idle(100);
        // The fragment in the container is the current checkout step.
        return checkout.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Submits the card form and waits for the dialog with the text, which is then closed. */
    private static void submitAndExpect(CommonPaymentFragment payment, String text) {
        payment.continueButton.performClick();
        // Each refusal arrives as a dialog; closing it with OK leaves the form ready for the next
        // attempt.
        StartupTestHelper.idleUntil(() -> StartupTestHelper.text(StartupTestHelper.shownDialog()).contains(text));
        StartupTestHelper.click(StartupTestHelper.shownDialog(), "OK");
    }

    /** Fills the card form with a whole card. */
    private static CommonPaymentFragment fillCard(CommonPaymentFragment payment) {
        payment.cardNumberInput.setText("4111111111111111");
        payment.holderNameInput.setText("Ada Lovelace");
        // The right arrow moves the form past the name so that the expiry and CVV fields can be
        // filled.
        payment.rightArrow.performClick();
        // Expiry takes four digits; three are refused, as the card-form test shows.
        payment.validThruInput.setText("1229");
        payment.cvvInput.setText("123");
        return payment;
    }

    @Test
    public void pickUpOrderTakesTheFirstLocationWhenTheSavedOneIsGoneAndThePageLeadsToPayment() {
        // This delivery type brings up pick-up locations on the shipping step.
        BelritoApplication.instance.checkoutDeliveryType = AppConstants.STATUS_ACTIVE;
        // A saved pick-up handle that the shop no longer lists; commit() writes at once, so the
        // checkout reads it.
        BelritoApplication.instance.preferences.edit().putString("selectedPickUpHandle", "closed-store").commit();
        CommonCheckoutActivity checkout = openCheckout();
        CommonShippingFragment shipping = (CommonShippingFragment) shown(checkout);
        StartupTestHelper.idleUntil(() -> CommonShippingFragment.getPickUpList(shipping).getAdapter().getItemCount() == 2
                && CommonShippingFragment.getInfoTextView(shipping).length() > 0);
        // The missing saved handle is replaced by the first listed location.
        assertEquals("harbour-store", AppUtils.getSelectedPickUpHandle());
        assertTrue(CommonShippingFragment.getInfoTextView(shipping).getText().toString().startsWith("Standard shipping"));

        String url = BelritoApplication.instance.checkout.getWebUrl();
        // The shipping step loads the checkout's web URL at the contact-information step.
        assertEquals(url + "?step=contact_information", shadowOf(shipping.webView).getLastLoadedUrl());
        // The shipping-method page finishing is simulated by calling the web view client directly,
        // which moves the screen to the payment fragment.
        shadowOf(shipping.webView).getWebViewClient().onPageFinished(shipping.webView, url + "?step=shipping_method");
        assertTrue(shown(checkout) instanceof CommonPaymentFragment);
    }

    @Test
    public void signedInCustomerShipsToTheSavedAddressAndReachesThePaymentStep() {
        CommonBasketActivity basket = CheckoutTestHelper.openBasket(1, 0);
        CheckoutTestHelper.nativeCheckout();
        // The callback is ignored; the test waits for sign-in through the loggedIn flag instead.
        CommonLoginActivity.signIn("jane.doe@example.com", "harbour-2024", (ok, data) -> { });
        StartupTestHelper.idleUntil(() -> BelritoApplication.instance.loggedIn);
        basket.checkoutButton.performClick();
        StartupTestHelper.idleUntil(() -> basket.loadingLayout.getVisibility() == View.GONE);
        CommonChooseAdressActivity address = CheckoutTestHelper.next(basket, CommonChooseAdressActivity.class);
        // The confirm button is enabled once the saved addresses have loaded.
        StartupTestHelper.idleUntil(() -> address.confirmButton.isEnabled());
        address.confirmButton.performClick();
        CommonCheckoutActivity checkout = CheckoutTestHelper.next(address, CommonCheckoutActivity.class);
        CommonShippingFragment shipping = (CommonShippingFragment) shown(checkout);
        // text(View) collects the button's visible text; "Ship to" shows that the saved address
        // has been applied.
        StartupTestHelper.idleUntil(() -> StartupTestHelper.text(shipping.continueButton).startsWith("Ship to"));
        shipping.continueButton.performClick();
        StartupTestHelper.idleUntil(() -> shown(checkout) instanceof CommonPaymentFragment);
    }

    @Test
    public void cardFormRefusesAnIncompleteCardAndShowsTheVaultsRefusalOfAFullOne() {
        CommonCheckoutActivity checkout = openCheckout();
        // Popping the back stack leaves the shipping step and shows the card form beneath it.
        checkout.getSupportFragmentManager().popBackStack();
        CommonPaymentFragment payment = (CommonPaymentFragment) shown(checkout);
        // An empty form is refused first on the card number.
        submitAndExpect(payment, "Please enter your card number.");

        payment.cardNumberInput.setText("4111111111111111");
        // The number is shown in groups of four, and the card type is detected from it.
        assertEquals("4111 1111 1111 1111", payment.cardNumberValue.getText().toString());
        assertEquals(AppConstants.CardType.VISA, BelritoApplication.instance.cardType);
        assertEquals(View.VISIBLE, payment.holderNameInput.getVisibility());
        // Two letters are too short for the name on the card.
        payment.holderNameInput.setText("Al");
        submitAndExpect(payment, "Please enter the name on the card.");

        payment.holderNameInput.setText("Ada Lovelace");
        payment.rightArrow.performClick();
        // Three digits make an incomplete expiry.
        payment.validThruInput.setText("122");
        submitAndExpect(payment, "Please check the expiry date");

        payment.validThruInput.setText("1229");
        assertEquals(View.VISIBLE, payment.cvvInput.getVisibility());
        payment.cvvInput.setText("123");
        // CardVault refuses cards unless acceptsCards is set, so a complete card reaches the vault
        // and gets its refusal; no card is saved and the button is enabled again.
        submitAndExpect(payment, "Cards are not taken here");
        assertNull(BelritoApplication.instance.savedCreditCard);
        assertTrue(payment.continueButton.isEnabled());
    }

    @Test
    public void googlePayLeftUnpaidGoesBackToTheBasketWhoseNewCheckoutACardPays() {
        CommonCheckoutActivity checkout = openCheckout();
        PayWithGPayActivity googlePay = payWithGooglePay(checkout);
        // Pausing and stopping the checkout screen beneath Google Pay leads to the no-payment
        // dialog.
        screen.pause().stop();
        StartupTestHelper.idleUntil(() -> StartupTestHelper.text(StartupTestHelper.shownDialog()).contains("no payment was made"));
        StartupTestHelper.click(StartupTestHelper.shownDialog(), "Cancel");
        assertTrue(googlePay.isFinishing());
        // Cancelling drops the application's checkout.
        assertNull(BelritoApplication.instance.checkout);

        // the checkout screen is left for the basket, which makes the checkout again
        screen.restart();
        // Restarted without a checkout, the screen finishes and starts the basket.
        assertTrue(checkout.isFinishing());
        CommonBasketActivity basket = CheckoutTestHelper.next(checkout, CommonBasketActivity.class);
        StartupTestHelper.idleUntil(() -> basket.loadingLayout.getVisibility() == View.GONE);
        // The basket has created a new checkout.
        assertNotNull(BelritoApplication.instance.checkout);
        // The old screen is destroyed before a new one is built on the new checkout.
        screen.stop().destroy();

        // From here the vault accepts cards, so the order goes through.
        CardVault.acceptsCards = true;
        screen = Robolectric.buildActivity(CommonCheckoutActivity.class).setup();
        screen.get().getSupportFragmentManager().popBackStack();
        fillCard((CommonPaymentFragment) shown(screen.get())).continueButton.performClick();
        expectOrderPlaced();
    }

    @Test
    public void aSignedInCustomerWhoseTokenTheStorefrontNoLongerTakesIsToldAndMayTryAgain() throws JSONException {
        CheckoutTestHelper.openBasket(1, 0);
        CheckoutTestHelper.nativeCheckout();
        CommonLoginActivity.signIn("jane.doe@example.com", "harbour-2024", (ok, data) -> { });
        StartupTestHelper.idleUntil(() -> BelritoApplication.instance.loggedIn);
        // Emptying the storefront's customer access tokens leaves the signed-in customer's token
        // unknown to it.
        ShopData.get().getJSONObject("storefront").put("customerAccessTokens", new JSONArray());
        screen = Robolectric.buildActivity(CommonCheckoutActivity.class).setup();
        screen.get().getSupportFragmentManager().popBackStack();
        CommonPaymentFragment payment = fillCard((CommonPaymentFragment) shown(screen.get()));
        submitAndExpect(payment, "Customer access token is invalid");
        // The button is enabled again so the customer can retry.
        assertTrue(payment.continueButton.isEnabled());
    }

    @Test
    public void googlePayPaidPlacesTheOrder() {
        // Google Pay is set to answer with a payment token, so the payment goes through.
        PaymentsClient.setAnswersForTest(true, "google-pay-token");
        payWithGooglePay(openCheckout());
        expectOrderPlaced();
    }
}
