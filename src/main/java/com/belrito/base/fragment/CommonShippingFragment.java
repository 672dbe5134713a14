/*
 * Sets up the shipping step when the view is built. The checkout's web URL is loaded at its
 * contact-information step in a WebView driven by ShippingWebViewClient. The pick-up list starts
 * empty and is filled through PickUpLoadListener, but only for pick-up orders. A non-cancelable
 * progress dialog covers the shipping-policy load handed to ShippingTextListener. For a signed-in
 * customer with a stored record, the saved checkout state is fetched and its address is offered on
 * the continue button. Static getters expose the private list, web view and info text to these
 * helpers.
 */
package com.belrito.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.util.FragmentFunction;

import java.util.ArrayList;

import app.analytics.AppConstants;
import app.analytics.AppUtils;
import app.network.ApiHelper;
import app.res.AppLayouts;
import app.shop.core.R;
import app.shop.core.model.Customer;
import app.ui.fragment.PickUpLoadListener;
import app.ui.fragment.ShippingAddressCallback;
import app.ui.fragment.ShippingTextListener;
import app.ui.fragment.ShippingWebViewClient;
import com.shopify.buy3.Storefront;
import io.realm.Realm;

/**
 * The shipping step of the checkout: the checkout's page at its contact step (driven by
 * ShippingWebViewClient; a pick-up order chooses pick-up and the saved location there), the
 * shop's pick-up locations for a pick-up order, the shipping policy, and for a signed-in customer
 * the saved address to ship to. The step is done when the page reaches its shipping method or
 * payment (CheckoutStepEvent "shipping") or the saved address is taken.
 */
@FragmentFunction
public class CommonShippingFragment extends BaseFragment {
    public Activity hostActivity;
    /** Ships to the customer's saved address. */
    public View continueButton;
    public View webViewContainer;
    public boolean isLocalPickUp;
    public WebView webView;
    private RecyclerView pickUpList;
    private TextView infoTextView;

    public static RecyclerView getPickUpList(CommonShippingFragment fragment) {
        return fragment.pickUpList;
    }

    public static WebView getCheckoutWebView(CommonShippingFragment fragment) {
        return fragment.webView;
    }

    public static TextView getInfoTextView(CommonShippingFragment fragment) {
        return fragment.infoTextView;
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shipping, container, false);
        hostActivity = getActivity();
        webViewContainer = view.findViewById(R.id.webview_layout);
        webView = view.findViewById(R.id.webview);
        pickUpList = view.findViewById(R.id.pickUpListRv);
        infoTextView = view.findViewById(R.id.shippingTv);
        continueButton = view.findViewById(R.id.continueBttn);
        // Pick-up applies only when the app's delivery type equals STATUS_ACTIVE; any other value
        // means delivery.
        isLocalPickUp = BelritoApplication.instance.checkoutDeliveryType == AppConstants.STATUS_ACTIVE;

        // The checkout is a full web page, so scripts and DOM storage are enabled before it loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new ShippingWebViewClient(this));
        String url = BelritoApplication.instance.checkout.getWebUrl();
        ((CommonCheckoutActivity) hostActivity).progressView.setVisibility(View.VISIBLE);
        // The step parameter joins with "&" when the URL already has a query and with "?"
        // otherwise: a URL ending "?key=1" becomes "?key=1&step=contact_information", and one with
        // no query gets "?step=contact_information".
        webView.loadUrl(url + (url.contains("?") ? "&" : "?") + "step=contact_information");

        pickUpList.setLayoutManager(new LinearLayoutManager(context));
        // An empty adapter is set at once, so the list has an adapter before any locations arrive.
        pickUpList.setAdapter(new LocalPickUpAdapter(context, new ArrayList<>()));
        if (isLocalPickUp) {
            ApiHelper.loadPickUpLocations(new PickUpLoadListener(this));
        }

        // The user cannot dismiss the dialog; ShippingTextListener receives it along with this
        // fragment.
        AlertDialog progress = new AlertDialog.Builder(context).setView(AppLayouts.dialog_progressbar).setCancelable(false).create();
        progress.show();
        ApiHelper.loadShippingPolicy(new ShippingTextListener(this, progress));

        Customer customer = ApiHelper.getCustomer(Realm.getDefaultInstance());
        // Needs both the login flag and a stored customer, whose account id keys the saved
        // checkout state.
        if (BelritoApplication.instance.loggedIn && customer != null) {
            ApiHelper.loadCheckoutState(customer.getAccountId(), (success, data) -> {
                if (success) {
                    // data[0] is cast to the saved MailingAddress; the button is updated on the UI
                    // thread through the host activity.
                    hostActivity.runOnUiThread(() -> showSavedAddress((Storefront.MailingAddress) data[0]));
                }
            });
        }
        return view;
    }

    /** Offers the saved address; taking it gives the checkout that address. */
    private void showSavedAddress(Storefront.MailingAddress address) {
        ((TextView) continueButton).setText(getString(R.string.checkout_ship_to_address, address.getAddress1(), address.getCity()));
        continueButton.setVisibility(View.VISIBLE);
        continueButton.setOnClickListener(v -> {
            // The button is disabled before the request, so repeated taps send one update, and the
            // host's progress view shows while it runs.
            continueButton.setEnabled(false);
            ((CommonCheckoutActivity) hostActivity).progressView.setVisibility(View.VISIBLE);
            // The update gets the address converted by AppUtils.toTrackingData, while
            // ShippingAddressCallback receives the original address wrapped in an array.
            ApiHelper.updateShippingAddress(AppUtils.toTrackingData(address), new ShippingAddressCallback(this, new Object[]{address}));
        });
    }
}
