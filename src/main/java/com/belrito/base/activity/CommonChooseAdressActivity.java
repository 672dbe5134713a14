/*
 * Sets up three views that work together: a hidden checkout web page opened at its
 * contact-information step, a list of addresses to ship to and a list of pick-up locations. In
 * onCreate the web page starts loading, two steps are posted to the handler (list setup, then the
 * customer's address) and the pick-up locations are requested. The choice lives in the
 * application-wide checkoutDeliveryType: an address tap sets it to STATUS_IDLE, and onConfirmClick
 * reads it to pick the next screen. The static accessors give code outside the class the private
 * pick-up list and the web view.
 */
package com.belrito.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.util.ActivityFunction;
import com.belrito.base.view.BelritoTextView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

import app.analytics.AppConstants;
import app.listeners.AddressListSetupRunnable;
import app.listeners.AddressTransitionListener;
import app.listeners.CheckoutWebViewClient;
import app.listeners.LocalPickUpCallback;
import app.network.ApiHelper;
import app.shop.core.R;
import app.shop.core.model.Customer;
import com.shopify.buy3.Storefront;
import io.realm.Realm;

/**
 * The address and pick-up chooser before the checkout (started without extras after a checkout
 * sign-in): the signed-in customer's address to ship to, or one of the shop's pick-up locations.
 * The checkout's own page runs hidden behind it, where CheckoutWebViewClient chooses pick-up
 * delivery and the saved location. Confirm goes on to the pick-up page or to shipping and payment.
 */
@ActivityFunction
public class CommonChooseAdressActivity extends BelritoBaseActivity {
    public WebView checkoutWebView;
    public View loadingView;
    public View confirmButton;
    public RecyclerView addressList;
    private RecyclerView pickUpRecycler;
    private BelritoTextView titleText;

    /**
     * Static accessor, so code outside the class can reach the private pick-up list.
     */
    public static RecyclerView getPickUpRecycler(CommonChooseAdressActivity activity) {
        return activity.pickUpRecycler;
    }

    public static WebView getCheckoutWebView(CommonChooseAdressActivity activity) {
        return activity.checkoutWebView;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        checkoutWebView = findViewById(R.id.webview);
        loadingView = findViewById(R.id.progressLy);
        confirmButton = findViewById(R.id.confirm_button);
        addressList = findViewById(R.id.address_recycler);
        pickUpRecycler = findViewById(R.id.pickUpListRv);
        titleText = findViewById(R.id.titleTv);
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
        // Confirm starts disabled, so onConfirmClick runs only once the button has been enabled.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(v -> onConfirmClick());
        pickUpRecycler.setLayoutManager(new LinearLayoutManager(this));
        // An empty adapter is set now, so the list has an adapter before the locations arrive.
        pickUpRecycler.setAdapter(new LocalPickUpAdapter(this, new ArrayList<>()));

        // Script and DOM storage are turned on for the checkout page that CheckoutWebViewClient
        // drives.
        checkoutWebView.getSettings().setJavaScriptEnabled(true);
        checkoutWebView.getSettings().setDomStorageEnabled(true);
        checkoutWebView.setWebViewClient(new CheckoutWebViewClient(this));
        // BelritoApplication.instance.checkout must be set before this screen starts; otherwise
        // getWebUrl throws here.
        String url = BelritoApplication.instance.checkout.getWebUrl();
        // The step goes in as a new or an added query parameter: a URL ending in /abc becomes
        // /abc?step=contact_information, and one ending in ?key=1 becomes
        // ?key=1&step=contact_information.
        checkoutWebView.loadUrl(url + (url.contains("?") ? "&" : "?") + "step=contact_information");

        // Posted in this order so the list setup runs before loadAddress, which casts the list's
        // adapter to AddressAdapter and adds to it.
        handler.post(new AddressListSetupRunnable(this));
        handler.post(this::loadAddress);
        // The pick-up locations load while the address steps wait on the handler;
        // LocalPickUpCallback gets this screen.
        ApiHelper.loadPickUpLocations(new LocalPickUpCallback(this));
    }

    /** Coming back from the next step, the choices fade in again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // AddressTransitionListener is handed the fade's events.
        YoYo.with(Techniques.FadeIn).withListener(new AddressTransitionListener(this)).playOn(contentView);
    }

    /** The signed-in customer's default address joins the address list. */
    private void loadAddress() {
        Customer customer = ApiHelper.getCustomer(Realm.getDefaultInstance());
        // Nothing is added unless the app is signed in and a customer is stored.
        if (BelritoApplication.instance.loggedIn && customer != null) {
            // The callback may arrive off the main thread, so the adapter is changed inside
            // runOnUiThread.
            ApiHelper.loadCheckoutState(customer.getAccountId(), (success, data) -> runOnUiThread(() -> {
                if (success) {
                    AddressAdapter adapter = (AddressAdapter) addressList.getAdapter();
                    // data[0] goes in as one entry, which onBindViewHolder later casts to
                    // Storefront.MailingAddress.
                    adapter.addresses.add(data[0]);
                    adapter.notifyDataSetChanged();
                }
            }));
        }
    }

    public void updateTitle(String title) {
        titleText.setText(title);
    }

    /** A pick-up order goes on to the pick-up page, any other to shipping and payment. */
    public void onConfirmClick() {
        // Only STATUS_ACTIVE means pick-up; any other value, including the STATUS_IDLE an address
        // tap sets, leads to shipping and payment.
        boolean pickUp = BelritoApplication.instance.checkoutDeliveryType == AppConstants.STATUS_ACTIVE;
        startActivity(new Intent(context, pickUp ? CommonPickUpActivity.class : CommonCheckoutActivity.class));
    }

    /** The addresses to ship to (storefront MailingAddress); a tap makes the order a shipped one. */
    public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Context adapterContext;
        /**
         * Entries must be Storefront.MailingAddress, or binding them throws ClassCastException.
         */
        public final ArrayList<Object> addresses;

        public AddressAdapter(Context context, ArrayList<Object> addresses) {
            this.adapterContext = context;
            this.addresses = addresses;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(adapterContext)
                    .inflate(R.layout.item_checkout_choice, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Shown as "first last, address1, zip city"; a missing part prints as "null".
            Storefront.MailingAddress address = (Storefront.MailingAddress) addresses.get(position);
            ((TextView) holder.itemView.findViewById(R.id.addressTv)).setText(String.format("%s %s, %s, %s %s",
                    address.getFirstName(), address.getLastName(), address.getAddress1(), address.getZip(), address.getCity()));
            holder.itemView.setOnClickListener(v -> {
                // The pick-up list is redrawn after the delivery type changes.
                BelritoApplication.instance.checkoutDeliveryType = AppConstants.STATUS_IDLE;
                ((LocalPickUpAdapter) pickUpRecycler.getAdapter()).notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }
    }
}
