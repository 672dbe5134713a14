package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.util.ActivityFunction;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Map;

import app.analytics.AnalyticsTracker;
import app.analytics.AppUtils;
import app.analytics.CustomerStatusCallback;
import app.analytics.DialogHelper;
import app.listeners.BasketChangeResultRunnable;
import app.listeners.BasketLayoutHideRunnable;
import app.listeners.BasketUpdateCallback;
import app.listeners.CheckoutCartCallback;
import app.listeners.CustomerCheckCallback;
import app.network.ApiHelper;
import app.shop.core.R;
import app.shop.core.model.BasketItem;
import app.shop.core.model.Customer;
import app.shop.core.model.Product;
import app.shop.core.model.ProductVariant;
import app.shop.core.model.VariantInfo;
import app.shop.core.model.event.CartUpdateEvent;
import app.shop.core.model.event.CheckoutCompleteEvent;
import io.realm.Realm;
import io.realm.RealmQuery;

/**
 * The basket: the cart's lines (BelritoApplication's cart of variant ids and quantities, with
 * the variants from the store), their quantities and the total. Each change is sent to the
 * storefront, which keeps the cart's checkout and checks the lines. Checkout goes on for a
 * signed-in customer and to the sign-in screen for a guest.
 */
@ActivityFunction
public class CommonBasketActivity extends BelritoBaseActivity {
    /** Covers the screen while the storefront is asked. */
    public View loadingLayout;
    public RecyclerView basketList;
    public BelritoTextView totalText;
    public View checkoutButton;
    public View emptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket);
        loadingLayout = findViewById(R.id.progressLy);
        basketList = findViewById(R.id.basketItems);
        totalText = findViewById(R.id.total_price);
        checkoutButton = findViewById(R.id.checkout_btn);
        emptyView = findViewById(R.id.emptyTv);
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
        basketList.setLayoutManager(new LinearLayoutManager(this));
        basketList.setAdapter(new BasketAdapter());
        checkoutButton.setOnClickListener(v -> onCheckoutClick());

        reloadBasketItems();
        updateBasketTotals();
        if (!BelritoApplication.instance.getCart().isEmpty()) {
            // The storefront checks the lines and keeps them as the cart's checkout.
            loadingLayout.setVisibility(View.VISIBLE);
            ApiHelper.updateCheckout(new BasketUpdateCallback(this, false));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        reloadBasketItems();
        updateBasketTotals();
    }

    /** Rebuilds the rows from the cart: each line's variant and product from the store. */
    public void reloadBasketItems() {
        BelritoApplication application = BelritoApplication.instance;
        application.basketItems.clear();
        Realm realm = Realm.getDefaultInstance();
        for (Map.Entry<String, Integer> line : application.getCart().entrySet()) {
            ProductVariant variant = ApiHelper.getProductVariant(realm, line.getKey());
            if (variant == null) {
                continue;
            }
            BasketItem item = new BasketItem();
            item.variantId = line.getKey();
            item.quantity = line.getValue();
            item.variant = variant;
            for (Product product : new RealmQuery<>(realm, Product.class).findAll()) {
                for (ProductVariant productVariant : product.getVariants() == null ? new ArrayList<ProductVariant>() : product.getVariants()) {
                    if (line.getKey().equals(productVariant.getId())) {
                        item.productId = product.getId();
                    }
                }
            }
            application.basketItems.add(item);
        }
        basketList.getAdapter().notifyDataSetChanged();
    }

    /** Shows the total of the cart; an empty basket shows its note and can't be checked out. */
    public void updateBasketTotals() {
        double total = 0;
        String currencyCode = BelritoApplication.instance.getCurrencyCode();
        for (Map.Entry<String, Integer> line : BelritoApplication.instance.getCart().entrySet()) {
            ProductVariant variant = ApiHelper.getProductVariant(Realm.getDefaultInstance(), line.getKey());
            if (variant != null && variant.getPriceAmount() != null) {
                total += variant.getPriceAmount() * line.getValue();
                currencyCode = variant.getCurrencyCode();
            }
        }
        boolean empty = BelritoApplication.instance.getCart().isEmpty();
        totalText.setText(AppUtils.formatCurrency(total, currencyCode));
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        checkoutButton.setEnabled(!empty);
    }

    /**
     * Sets a line's quantity (0 removes it) and sends the changed cart to the storefront; a
     * quantity the storefront refuses goes back to the one the line had.
     */
    public void changeQuantity(String variantId, int quantity) {
        int before = BelritoApplication.instance.getCart().getOrDefault(variantId, 0);
        BelritoApplication.instance.updateCart(variantId, quantity);
        EventBus.getDefault().post(new CartUpdateEvent());
        loadingLayout.setVisibility(View.VISIBLE);
        ApiHelper.updateCheckout((success, data) -> {
            if (!success) {
                BelritoApplication.instance.updateCart(variantId, before);
            }
            onBasketResult(true, success, data);
        });
    }

    /**
     * The storefront's answer to the cart: after a change (reloadFlag) the rows follow the cart or
     * the error is shown; after the check on opening only the loading cover goes.
     */
    public void onBasketResult(boolean reloadFlag, boolean success, Object[] data) {
        runOnUiThread(reloadFlag ? new BasketChangeResultRunnable(this, success) : new BasketLayoutHideRunnable(this, success));
    }

    /** The checkout must hold the cart before it goes on. */
    public void onCheckoutClick() {
        if (BelritoApplication.instance.getCart().isEmpty()) {
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        ApiHelper.updateCheckout(new CheckoutCartCallback(new BasketResultCallback(this)));
    }

    /**
     * Whether the customer is signed in with a storefront token that the checkout takes (false
     * for a guest).
     */
    public void checkCustomer(CustomerStatusCallback callback) {
        Customer customer = ApiHelper.getCustomer(Realm.getDefaultInstance());
        if (!BelritoApplication.instance.loggedIn || customer == null || TextUtils.isEmpty(customer.getAccessToken())) {
            callback.onResult(false);
        } else {
            ApiHelper.checkCustomerToken(customer.getAccessToken(), (success, args) -> callback.onResult(success));
        }
    }

    /**
     * A signed-in customer goes on to the web checkout or the address step, as the login screen's
     * LoginCheckoutRunnable does; a guest goes to the sign-in screen first.
     */
    public void onBasketChecked(boolean signedIn) {
        runOnUiThread(() -> {
            loadingLayout.setVisibility(View.GONE);
            Intent intent;
            if (!signedIn) {
                intent = new Intent(context, CommonLoginActivity.class);
                intent.putExtra("from", "checkout");
            } else if (AppUtils.isWebCheckout()) {
                intent = new Intent(context, CommonWebCheckoutActivity.class);
            } else {
                intent = new Intent(context, CommonChooseAdressActivity.class);
            }
            if (signedIn) {
                AnalyticsTracker.getInstance().trackCheckoutType(ApiHelper.getShopConfig(Realm.getDefaultInstance()).checkoutType,
                        AppUtils.parseFloatSafe(BelritoApplication.instance.checkout.getTotalPriceV2().getAmount()));
            }
            startActivity(intent);
        });
    }

    /** The order was placed: the cart and its checkout are done. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckoutComplete(CheckoutCompleteEvent event) {
        BelritoApplication.instance.clearCheckout();
        reloadBasketItems();
        updateBasketTotals();
    }

    /** The answer to checking the cart before checkout, on the UI thread. */
    public static class BasketResultCallback {
        public final CommonBasketActivity activity;

        public BasketResultCallback(CommonBasketActivity activity) {
            this.activity = activity;
        }

        public void handleResult(boolean success) {
            if (success) {
                activity.checkCustomer(new CustomerCheckCallback(activity));
            } else {
                new BasketChangeResultRunnable(activity, false).run();
            }
        }
    }

    /** The rows: title with options, quantity (tap to change), line price and remove. */
    public class BasketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_basket, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BasketItem item = BelritoApplication.instance.basketItems.get(position);
            StringBuilder title = new StringBuilder(String.valueOf(item.variant.getProductTitle()));
            if (item.variant.getSelectedOptions() != null) {
                for (VariantInfo option : item.variant.getSelectedOptions()) {
                    title.append(TextUtils.isEmpty(option.getValue()) ? "" : " - " + option.getValue());
                }
            }
            ((BelritoTextView) holder.itemView.findViewById(R.id.itemTitleTv)).setText(title);
            ((BelritoTextView) holder.itemView.findViewById(R.id.quantity_tv)).setText(String.valueOf(item.quantity));
            double price = item.variant.getPriceAmount() == null ? 0 : item.variant.getPriceAmount() * item.quantity;
            ((BelritoTextView) holder.itemView.findViewById(R.id.priceTv))
                    .setText(AppUtils.formatCurrency(price, item.variant.getCurrencyCode()));
            holder.itemView.findViewById(R.id.quantity_tv).setOnClickListener(v ->
                    new DialogHelper(context).showQuantityDialog(quantity -> changeQuantity(item.variantId, quantity)));
            holder.itemView.findViewById(R.id.removeIv).setOnClickListener(v -> changeQuantity(item.variantId, 0));
        }

        @Override
        public int getItemCount() {
            return BelritoApplication.instance.basketItems.size();
        }
    }
}
