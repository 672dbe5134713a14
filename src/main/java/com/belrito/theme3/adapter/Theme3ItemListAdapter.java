/*
 * Binds a list of products into two-column grid cards showing an image, title, vendor,
 * struck-through original price, sale price, a sold-out badge and a quick-add button. The
 * sold-out, image-fill and vendor settings are read once in the constructor, and the quick-add
 * setting once per created holder, so later changes only show in a new adapter or new holders.
 * Each bind refills every view because holders are recycled. Tapping a card opens the product
 * detail screen at once if the product is cached, and otherwise loads it behind a progress dialog
 * first.
 */
package com.belrito.theme3.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.generated.outline.support.ViewHelpers;
import app.network.ApiHelper;
import app.shop.core.model.FontStyle;
import app.shop.core.model.Product;
import app.startup.AppLoader;
import app.analytics.AnalyticsTracker;
import app.analytics.AppUtils;
import app.core.resources.R;
import com.shopify.graphql.support.ID;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.view.BelritoTextView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class Theme3ItemListAdapter extends BaseListAdapter {

    /**
     * The list the adapter shows and edits in place; getItemCount treats null as an empty list.
     */
    public ArrayList<Product> items;
    public Context context;
    // Width of one column in a two-column grid with 10dp gaps
    public int itemWidth = (AppUtils.getScreenWidth(BelritoApplication.instance) - AppUtils.dpToPx(BelritoApplication.instance, 10) * 3) / 2;
    public String source;
    /**
     * Boxed, so onBindViewHolder checks it for null and treats null as the badge being off.
     */
    public Boolean soldOutEnabled;
    /**
     * True only when the image fill mode is exactly "FILL"; each holder then picks CENTER_CROP
     * over FIT_CENTER.
     */
    public boolean fillImage;
    public boolean showVendor = false;

    /**
     * The settings are read from the default Realm here, before any binding, so every card uses
     * the values current at construction.
     */
    public Theme3ItemListAdapter(Context context, ArrayList<Product> items, String source) {
        this.soldOutEnabled = ApiHelper.getSettings(Realm.getDefaultInstance()).isSoldOutEnabled();
        this.fillImage = ApiHelper.getImageFillMode().equals("FILL");
        this.context = context;
        this.items = items;
        this.source = source;
        this.showVendor = ApiHelper.getSettings(Realm.getDefaultInstance()).isShowVendor();
    }

    @Override
    public void setItems(ArrayList items) {
        // The caller's list is stored as is, not copied, so later changes the caller makes to it
        // show up after the next refresh.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void addItems(List items) {
        // A null batch is ignored; anything else is appended to the stored list, which the caller
        // may also hold.
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    public ItemListHolder createItemHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_theme3, parent, false);
        // Integer division makes the image height a multiple of 100 px at about 100/69 of the
        // column width: a 500 px column gives 500 / 69 = 7 steps and a height of 700 px.
        int heightSteps = itemWidth / 69;
        int height = (int)(heightSteps * 100f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        // Every card gets the same background and image height here, once per holder rather than
        // on each bind.
        view.setBackground(context.getResources().getDrawable(R.drawable.item_product_bg));
        view.findViewById(R.id.item_img).setLayoutParams(layoutParams);
        return new ItemListHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemListHolder itemHolder = (ItemListHolder) holder;
        itemHolder.titleText.setText(items.get(position).getTitle());
        // The vendor is cleared when empty so a recycled holder does not keep the previous
        // product's vendor.
        if (!TextUtils.isEmpty(items.get(position).getVendor())) {
            itemHolder.vendorText.setText(items.get(position).getVendor());
        } else {
            itemHolder.vendorText.setText("");
        }
        // The holder's product is replaced on every bind, so its click handlers always act on the
        // product now shown.
        itemHolder.product = items.get(position);
        // The price row's margins are chosen from the length check on the price and sale price
        // together, with 4 and 2 as the arguments the helper takes.
        AppUtils.applyOrientationMargins(context,AppUtils.exceedsLengthLimit(itemHolder.product.getPrice(), itemHolder.product.getSalePrice(), null),itemHolder.priceLayout,itemHolder.priceText,4,2);
        // A null URL loads the placeholder itself, which also replaces any image left from a
        // recycled holder.
        if (itemHolder.product.getImageUrl() != null) {
            Glide.with(context)
                    .load(itemHolder.product.getImageUrl())
                    .dontAnimate()
                    .placeholder(R.drawable.no_product_icon)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.no_product_icon)
                    .into(itemHolder.itemImage);
        } else {
            Glide.with(context)
                    .load(R.drawable.no_product_icon)
                    .into(itemHolder.itemImage);
        }

        // priceText is the struck-through original price; when it is shown the sale price turns
        // pink to stand out, otherwise it uses the neutral color.
        if (!TextUtils.isEmpty(itemHolder.product.getPrice())) {
            itemHolder.priceText.setVisibility(View.VISIBLE);
            itemHolder.priceText.setText(itemHolder.product.getPrice());
            itemHolder.salePriceText.setTextColor(context.getResources().getColor(R.color.base_dark_pink));
        } else {
            itemHolder.priceText.setText("");
            itemHolder.priceText.setVisibility(View.GONE);
            itemHolder.salePriceText.setTextColor(context.getResources().getColor(R.color.color_69));
        }

        if (!TextUtils.isEmpty(itemHolder.product.getSalePrice())) {
            itemHolder.salePriceText.setVisibility(View.VISIBLE);
            itemHolder.salePriceText.setText(itemHolder.product.getSalePrice());
        } else {
            itemHolder.salePriceText.setVisibility(View.GONE);
            itemHolder.salePriceText.setText("");
        }

        // The badge shows only when the product is unavailable and the setting is true; otherwise
        // it is INVISIBLE, so it keeps its space in the layout.
        if (!itemHolder.product.isAvailable() && soldOutEnabled != null && soldOutEnabled) {
            itemHolder.stockText.setVisibility(View.VISIBLE);
            itemHolder.stockText.setBackgroundColor(context.getResources().getColor(R.color.color_39));
            itemHolder.stockText.setTextColor(Color.WHITE);
            itemHolder.stockText.setText(BelritoApplication.instance.getResources().getString(R.string.product_list_text_sold_out));
        } else {
            itemHolder.stockText.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is ignored.
        return createItemHolder(parent);
    }

    public class ItemListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public BelritoTextView priceText;
        public BelritoTextView salePriceText;
        public BelritoTextView titleText;
        public BelritoTextView stockText;
        public BelritoTextView vendorText;
        public BelritoTextView quickAddText;
        public ImageView itemImage;
        public Product product;
        public LinearLayout priceLayout;
        public View quickAddView;

        /**
         * Runs once per created holder; the quick-add setting is read from Realm here, not on each
         * bind.
         */
        public ItemListHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.itemTitleTv);
            itemImage = itemView.findViewById(R.id.item_img);
            if (fillImage) {
                itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                itemImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            itemView.findViewById(R.id.layout);
            LinearLayout bottomLayout = itemView.findViewById(R.id.buttomLy);

            priceText = itemView.findViewById(R.id.priceTv);
            salePriceText = itemView.findViewById(R.id.salePriceTv);
            priceLayout = itemView.findViewById(R.id.priceLy);
            stockText = itemView.findViewById(R.id.stockTv);
            vendorText = itemView.findViewById(R.id.vendorTv);
            quickAddText = itemView.findViewById(R.id.quickAddToCartTv);
            quickAddView = itemView.findViewById(R.id.quickAddToCartView);

            if (ApiHelper.getSettings(Realm.getDefaultInstance()).isQuickAddEnabled()) {
                quickAddText.setVisibility(View.VISIBLE);
                // With quick add on, the overlay view stays INVISIBLE, so it takes up space but is
                // not drawn.
                quickAddView.setVisibility(View.INVISIBLE);
            } else {
                quickAddText.setVisibility(View.GONE);
                quickAddView.setVisibility(View.GONE);
            }


            quickAddText.setTextColor(AppUtils.getPrimaryColor());
            AppUtils.setDrawableStroke(context, quickAddText.getBackground(), AppUtils.getPrimaryColor(), 1);
            AppUtils.setViewBackgroundColor(quickAddText, AppUtils.getSecondaryColor());

            ViewHelpers.applyFont(FontStyle.MEDIUM, context, quickAddText, context);
            // The handler reads the holder's product when tapped, not when built, and sends an
            // empty variant choice along with the current adapter position.
            quickAddText.setOnClickListener(v -> {
                String[] selectedVariant = new String[1];
                selectedVariant[0] = "";
                AppUtils.addProductToCart(context, product, getAdapterPosition(), selectedVariant);
            });

            // Hiding the vendor with GONE frees its space; onBindViewHolder still sets its text.
            if(showVendor) {
                vendorText.setVisibility(View.VISIBLE);
            } else {
                vendorText.setVisibility(View.GONE);
            }
            
            int paddingLeftRight = AppUtils.dpToPx(context, 12);
            int paddingTopBottom = AppUtils.dpToPx(context, 4);
            stockText.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);

            ViewHelpers.applyFont(FontStyle.MEDIUM, context, titleText, context);
            ViewHelpers.applyFont(FontStyle.DEFAULT, context, salePriceText, context);
            ViewHelpers.applyFont(FontStyle.DEFAULT, context, priceText, context);
            ViewHelpers.applyFont(FontStyle.DEFAULT, context, vendorText, context);
            ViewHelpers.applyFont(FontStyle.DEFAULT, context, stockText, context);

            // The flag is set once here and kept for every product the holder shows later.
            priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // A cached product opens the detail screen right away, with no network load.
            if (ApiHelper.getCachedProduct(Realm.getDefaultInstance(), product.getId()) != null) {
                AnalyticsTracker.getInstance().trackProductView(source, product.getTitle());
                // Both branches send the same extras: the product ID and a position of 0.
                Intent intent = new Intent(context, AppUtils.findActivityClass("productDetail", true));
                intent.putExtra("productId", product.getId());
                intent.putExtra("position", 0);
                context.startActivity(intent);
            } else {
                AlertDialog dialog = AppUtils.createBottomProgressDialog(context);
                dialog.show();
                // The load callback may run off the main thread, so the dialog and navigation go
                // through runOnUiThread, which needs the context to be a BelritoBaseActivity.
                AppLoader.loadProduct(new ID(product.getId()), (isSuccess) -> {
                    ((BelritoBaseActivity) context).runOnUiThread(() -> {
                        // The dialog is closed on both outcomes; on failure no screen opens and
                        // the user stays on the list.
                        dialog.dismiss();
                        if (isSuccess) {
                            AnalyticsTracker.getInstance().trackProductView(source, product.getTitle());
                            Intent intent = new Intent(context, AppUtils.findActivityClass("productDetail", true));
                            intent.putExtra("productId", product.getId());
                            intent.putExtra("position", 0);
                            context.startActivity(intent);
                        }
                    });
                });
            }

        }
    }
}
