/*
 * Shows the detail screen for one product, looked up through the "productId" intent extra and
 * closed at once when no product is found. onCreate binds the name, vendor, prices, image pager,
 * description WebView, variant area, quantity buttons, add-to-cart button, favourite button,
 * rating row and customize button to that product, handing most click and layout handling to
 * helper listener classes that receive this activity. The product field is the state shared by
 * every method; event-bus handlers later set or clear selectedVariant and adjust the customize
 * button. onPause, onResume and onDestroy pass lifecycle calls to the description WebView. Each
 * analytics call refills and sends the tracker's one shared event object.
 */
package com.belrito.theme3.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.network.ApiHelper;
import app.shop.core.model.AnalyticsEvent;
import app.shop.core.model.RatingSummary;
import app.shop.core.model.FontStyle;
import app.shop.core.model.AppConfig;
import app.shop.core.model.Product;
import app.shop.core.model.ProductVariant;
import app.shop.core.model.event.CartUpdateEvent;
import app.shop.core.model.event.VariantDeselectEvent;
import app.shop.core.model.event.VariantSelectEvent;
import app.shop.core.model.event.ProductRefreshEvent;
import app.startup.ResultCallback;
import app.startup.ReviewResponseHandler;
import app.analytics.AnalyticsTracker;
import app.analytics.AppUtils;
import app.core.base.util.ShareImageTarget;
import app.core.base.util.AddToCartAnimationListener;
import app.analytics.AppConstants;
import app.core.theme.R;
import app.productdetail.RecommendedProductsLoader;
import app.productdetail.ProductDetailClickListener;
import app.productdetail.ReviewsClickListener;
import app.productdetail.IncrementQuantityListener;
import app.productdetail.DecrementQuantityListener;
import app.productdetail.ProductLayoutListener;

import com.airbnb.lottie.LottieAnimationView;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.base.util.ActivityFunction;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyChatButton;
import com.belrito.base.view.ShopneyFavoriteView;
import com.viewpagerindicator.CirclePageIndicator;

import io.realm.Realm;

import io.swagger.client.api.IntegrationEndpointsApi;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityFunction
public class Theme3ProductDetailActivity extends Theme3BaseActivity{

    /**
     * Loaded through ApiHelper.getProduct in onCreate; every later method reads it without a null
     * check and relies on onCreate having finished the activity when the lookup failed.
     */
    public Product product;
    public BelritoTextView priceText;
    public BelritoTextView quantityText;
    public BelritoTextView productNameText;
    public BelritoTextView vendorText;
    /**
     * Created empty in onCreate and handed to the image pager adapter; keys take the form
     * "currentImage" plus a page index, as the lookup in shareProduct shows.
     */
    public HashMap<String, ImageView> currentImageViews;
    public BelritoTextView amountText;
    public ImageView plusButton;
    public ImageView minusButton;
    public ViewPager imagePager;
    public ViewGroup addToCartLayout;
    public BelritoTextView addToCartText;
    public LottieAnimationView addToCartAnimation;
    public RecyclerView recommendedProductsList;
    public RecommendedProductsAdapter recommendedProductsAdapter;
    public LinearLayoutManager recommendedProductsLayoutManager;
    public BelritoTextView recommendedProductsTitle;
    public ArrayList<Product> recommendedProducts = new ArrayList<>();
    public View noRecommendedProductsView;
    /**
     * Request code compared in onActivityResult; a result with this code and RESULT_OK carries the
     * page to reopen in the image pager.
     */
    public int productRequestCode = 1;
    public ImageView animationImage;
    public boolean isFavouriteUpdating = false;
    public String productId;
    public FrameLayout chatButton;
    public ViewGroup summaryLayout;
    public ShopneyFavoriteView favoriteView;
    public FrameLayout variantLayout;
    public FrameLayout variantBackground;
    /**
     * Set by onVariantSelectEvent and cleared to null by onVariantDeselectEvent, so null means no
     * variant is currently chosen.
     */
    public ProductVariant selectedVariant;
    public CirclePageIndicator pageIndicator;
    public FrameLayout productInfoTabs;
    public WebView descriptionWebView;
    public NestedScrollView detailScroll;
    public ImageView customizeIcon;
    public LinearLayout customizeLayout;
    public BelritoTextView customizeText;
    /**
     * Filled only when the review summary request succeeds; it stays null when the review
     * integration is inactive or the request fails.
     */
    public RatingSummary ratingSummary;
    public BelritoTextView salePriceText;

    /*********************************
     * Util functions
     **********************************/

    /**
     * Toggles the favourite state of the product
     */
    public void toggleFavourite() {
        // The instance is closed below once the write is done, whether or not the write succeeded.
        Realm realm = Realm.getDefaultInstance();
        // The new state is the inverse of the stored flag, so each click flips it; for example a
        // stored false becomes true and sends the FAVOURITE event.
        boolean favorite = !product.isFavorite();
        try {
            // The favourite write sits inside this try; a failed write is cancelled. The
            // analytics below read product.isFavorite() after the write, so they report whatever
            // state was stored.
            realm.beginTransaction();
            product.setFavorite(favorite);
            realm.insertOrUpdate(product);
            realm.commitTransaction();
        } catch (Exception e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
        realm.close();

        // The tracker keeps one shared event object, so action, category, name and value are all
        // overwritten before sending to avoid carrying fields over from an earlier event.
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        boolean isFavorite = product.isFavorite();
        String productName = product.getName();
        if (isFavorite) {
            AnalyticsEvent event = tracker.event;
            event.action = AnalyticsEvent.Action.FAVOURITE.toString();
            event.category = AnalyticsEvent.Category.PRODUCT.toString();
            event.name = productName;
            event.value = null;
            tracker.sendEvent(event);
        } else {
            AnalyticsEvent event = tracker.event;
            event.action = AnalyticsEvent.Action.UNFAVOURITE.toString();
            event.category = AnalyticsEvent.Category.PRODUCT.toString();
            event.name = productName;
            event.value = null;
            tracker.sendEvent(event);
        }

        // The wishlist event is only logged when the product has just become a favourite, never on
        // removal.
        if (product.isFavorite()) {
            String name = product.getName();
            // The product id is Base64-decoded, the prefix in the literal is removed and the
            // remainder is parsed as a long to give a numeric content id; an encoding failure
            // falls back to 0.
            byte[] data = Base64.decode(product.getId(), Base64.DEFAULT);
            long uid;
            try {
                uid = Long.parseLong(new String(data,"UTF-8").replace("gid://shopify/Product/",""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                uid = 0L;
            }
            String contentId = String.valueOf(uid);
            String currency = product.getCurrencyCode();
            Double price = product.getPriceAmount();
            if (tracker.facebookEnabled && name != null && contentId != null && currency != null) {
                Bundle bundle = new Bundle();
                bundle.putString("fb_content_id", contentId);
                bundle.putString("fb_currency", currency);
                bundle.putString("Product Name", name);
                // A missing price is logged as 0.0, so the logger always gets a non-null value to
                // sum.
                Double valueToSum = price == null ? Double.valueOf(0.0) : price;
                tracker.facebookLogger.logEvent("fb_mobile_add_to_wishlist", valueToSum, bundle);
            }
        }

        // The button flips its own activated flag rather than reading the stored favourite, so it
        // follows each click even when the write above was cancelled.
        favoriteView.setActivated(!favoriteView.isActivated());
        favoriteView.animateState();
    }

    /**
     * Both branches pass the product id; the "type" extra tells the next screen whether it was
     * opened for login from a product page or for feedback.
     */
    public void openFeedback(View view){
        // If logged in open message activity else open login activity.
        if(!BelritoApplication.instance.loggedIn){
            Intent intent = new Intent(context, CommonLoginActivity.class);
            intent.putExtra("productId",product.getId());
            intent.putExtra("type","productDetail");
            startActivity(intent);
            return;
        }

        Intent intent = new Intent(context, MessageScreenActivity.class);
        intent.putExtra("productId",product.getId());
        intent.putExtra("type","feedback");
        startActivity(intent);
    }

    /**
     * The shared link is the dynamic link when the settings enable it, otherwise the online store
     * URL, and an empty string when the chosen link is null.
     */
    public void shareProduct() {
        ImageView currentImageView = currentImageViews.get("currentImage" + imagePager.getCurrentItem());
        final String productLink;
        final String imageUrl = product.getImageUrl();

        // Sends the SHARE event before any sharing starts, so it is recorded even if the user then
        // cancels the chooser.
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsEvent event = tracker.event;
        event.action = AnalyticsEvent.Action.SHARE.toString();
        event.category = AnalyticsEvent.Category.PRODUCT.toString();
        event.name = product.getName();
        event.value = null;
        tracker.sendEvent(event);

        // With an image URL the share waits for the image download; without one a text-only share
        // starts at once.
        if (imageUrl != null) {
            if(ApiHelper.getSettings(Realm.getDefaultInstance()).isDynamicLinkEnabled()) {
                productLink = product.getDynamicLink();
            } else {
                productLink = product.getOnlineStoreUrl();
            }
            final String finalUrlToShare = productLink!= null?productLink:"";

            // The image is decoded as an ARGB_8888 bitmap with every cache level on disk enabled,
            // then delivered to ShareImageTarget along with the product, the link and the context.
            DrawableTypeRequest<String> stringRequest = Glide.with(context).fromString();
            stringRequest.load(imageUrl);
            BitmapTypeRequest<String> bitmapRequest = stringRequest.asBitmap();
            DecodeFormat decodeFormat = DecodeFormat.PREFER_ARGB_8888;
            bitmapRequest.format(decodeFormat);

            bitmapRequest.diskCacheStrategy(DiskCacheStrategy.ALL);

            bitmapRequest.into(new ShareImageTarget(
                    product,
                    finalUrlToShare,
                    context
            ));
        } else {
            // Same link choice as the image branch, repeated because the two branches are
            // separate.
            if(ApiHelper.getSettings(Realm.getDefaultInstance()).isDynamicLinkEnabled()) {
                productLink = product.getDynamicLink();
            } else {
                productLink = product.getOnlineStoreUrl();
            }
            final String finalUrlToShare = productLink!= null?productLink:"";
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            // The text extra is only added when the name is present; for example name "Mug" and
            // link "L" give "Mug", a newline, then "L", while a null name sends no text at all.
            if(product.getName() != null) {
                sharingIntent.putExtra(Intent.EXTRA_TEXT, product.getName() + "\n" + finalUrlToShare);
            }
            sharingIntent.setType("text/plain");
            context.startActivity(Intent.createChooser(sharingIntent, BelritoApplication.instance.getResources().getString(app.core.base.R.string.preview_button_title_tap_to_share)));
        }
    }

    /**
     * Handles two results: a page position coming back from a screen opened with
     * productRequestCode, and request code 700, which resets the quantity to 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == productRequestCode && resultCode == RESULT_OK){
            final int lastPosition = data.getIntExtra("lastPosition",0);
            // The page change waits 100 ms instead of running at once; for example a returned
            // lastPosition of 3 moves the pager to page 3 after that delay, and a missing extra
            // gives page 0.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    imagePager.setCurrentItem(lastPosition);
                }
            }, 100);
        } else if(requestCode == 700 && resultCode == RESULT_OK ){
            amountText.setText("1");
        }
    }

    /*********************************
     * Override functions
     **********************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are set up before the product lookup, and an unknown product id finishes the
        // activity before any binding takes place.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_detail_theme3);

        setupViews();

        productId = getIntent().getStringExtra("productId");
        // The id comes straight from the "productId" extra; a missing extra or an id not found in
        // storage leaves product null.
        product = ApiHelper.getProduct(Realm.getDefaultInstance(), productId);

        if (product == null){
            this.finish();
            return;
        }

        // Remember the product as recently viewed
        BelritoApplication application = BelritoApplication.instance;
        try {
            // contains() skips products already in the list. The list is only replaced with a new
            // one holding this product when this block throws.
            if (product != null && application.recentlyViewedProducts != null && !application.recentlyViewedProducts.contains(product)) {
                application.recentlyViewedProducts.add(product);
            }
        } catch (Exception e) {
            (application.recentlyViewedProducts = new ArrayList<>()).add(product);
        }


        // The adapter receives the same recommendedProducts list instance held in this activity,
        // so it shows whatever that list holds.
        recommendedProductsList = findViewById(R.id.relatedProductsRecycler);
        recommendedProductsTitle = findViewById(R.id.recommendedProductsRecyclerTitle);
        recommendedProductsTitle.applyFont(context, AppUtils.getFontResId(context,FontStyle.MEDIUM.toString()));
        // The false argument keeps the horizontal list in normal, non-reversed order.
        recommendedProductsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        recommendedProductsAdapter = new RecommendedProductsAdapter(this, recommendedProducts);
        recommendedProductsList.setLayoutManager(recommendedProductsLayoutManager);
        recommendedProductsList.setAdapter(recommendedProductsAdapter);
        noRecommendedProductsView = findViewById(R.id.noRecommendedView);

        vendorText = findViewById(R.id.vendorTv);

        vendorText.applyFont(context, AppUtils.getFontResId(context, FontStyle.DEFAULT.toString()));

        ViewGroup toolbar = findViewById(R.id.toolbar);
        addToCartLayout = findViewById(R.id.addToCartRootLy);
        addToCartAnimation = findViewById(R.id.addToCartAnimation);
        summaryLayout = findViewById(R.id.summaryLy);
        ViewGroup quantityRoot = findViewById(R.id.quantityRoot);
        priceText = findViewById(R.id.price);
        salePriceText = findViewById(R.id.salePrice);
        productNameText = findViewById(R.id.product_name);
        ImageView shareIcon = findViewById(R.id.share);
        animationImage = findViewById(R.id.animationImage);
        FrameLayout backButton = findViewById(R.id.backBtn);
        FrameLayout menuButton = findViewById(R.id.menu_button);

        imagePager = findViewById(R.id.image_pager);
        pageIndicator = findViewById(R.id.titles);
        addToCartText = findViewById(R.id.addtoCart);
        ImageView feedbackButton = findViewById(R.id.feedback);
        // The feedback icon is chosen by the chat button helper; its visibility is decided later
        // from the chat setting.
        ShopneyChatButton.setImageDrawableByType(context, feedbackButton);

        quantityText = findViewById(R.id.quantity_tv);
        amountText = findViewById(R.id.amount);
        amountText.setText("1");
        amountText.applyFont(context, AppUtils.getFontResId(context, FontStyle.MEDIUM.toString()));
        plusButton = findViewById(R.id.plus);
        minusButton = findViewById(R.id.minus);
        chatButton = findViewById(R.id.chat_button);
        FrameLayout cartButton = findViewById(R.id.cart_button);
        productInfoTabs = findViewById(R.id.product_info_tabs);
        variantLayout = findViewById(R.id.variant_layout);
        detailScroll = findViewById(R.id.detail_scroll);
        variantBackground = findViewById(R.id.variant_bg);

        productNameText.applyFont(this,AppUtils.getFontResId(context,FontStyle.MEDIUM.toString()));
        quantityText.applyFont(this,AppUtils.getFontResId(context,FontStyle.LIGHT.toString()));
        quantityText.setSpacing(0.125f);
        productNameText.setSpacing(0.075f);
        salePriceText.applyFont(context, AppUtils.getFontResId(context, FontStyle.DEFAULT.toString()));
        priceText.applyFont(context, AppUtils.getFontResId(context, FontStyle.DEFAULT.toString()));

        // The add-to-cart text uses the secondary colour on a primary-coloured background.
        this.addToCartText.setTextColor(AppUtils.getSecondaryColor());
        this.addToCartText.applyFont(this, AppUtils.getFontResId(context, FontStyle.LIGHT.toString()));
        this.addToCartText.setSpacing(0.125f);
        this.addToCartText.setBackgroundDrawable(context.getResources().getDrawable(app.core.base.R.drawable.login_button_bg));
        AppUtils.setViewBackgroundColor(addToCartText, AppUtils.getPrimaryColor());

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareProduct();
            }
        });

        backButton.setVisibility(View.VISIBLE);
        menuButton.setVisibility(View.GONE);

        // The feedback icon only shows when chat is enabled in settings; chatButton itself is
        // always hidden below.
        if (ApiHelper.getSettings(Realm.getDefaultInstance()).isChatEnabled()) {
            feedbackButton.setVisibility(View.VISIBLE);
        } else {
            feedbackButton.setVisibility(View.GONE);
        }

        feedbackButton.setOnClickListener(this::openFeedback);

        chatButton.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The product is read again from storage here; a null result finishes the activity, and
        // only the else branch binds the product.
        product = ApiHelper.getProduct(Realm.getDefaultInstance(), productId);
        if (product == null) {
            this.finish();
        } else {

            // Load product info tabs
            {

                // The WebView is only created when there is description HTML; JavaScript, DOM
                // storage and media playback without a user gesture are turned on for that HTML.
                if (!TextUtils.isEmpty(product.getDescriptionHtml())) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                    );

                    descriptionWebView = new WebView(this.context);
                    descriptionWebView.setVisibility(View.VISIBLE);
                    descriptionWebView.getSettings().setJavaScriptEnabled(true);
                    descriptionWebView.getSettings().setDomStorageEnabled(true);
                    descriptionWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);


                    layoutParams.topMargin = AppUtils.dpToPx(this.context,4);
                    descriptionWebView.setLayoutParams(layoutParams);
                    // A null base URL and utf-8 encoding are used; the HTML is first wrapped by
                    // AppUtils.buildStyledHtml.
                    descriptionWebView.loadDataWithBaseURL(null,AppUtils.buildStyledHtml(product.getDescriptionHtml()),"text/html","utf-8",null);
                    productInfoTabs.addView(descriptionWebView);
                }else {
                    // Only has an effect when descriptionWebView already exists; on a first
                    // creation with no description the field is still null.
                    if (descriptionWebView != null) {
                        descriptionWebView.setVisibility(View.GONE);
                    }
                }
            }

            // The vendor only shows when it is non-empty and the settings allow vendor display.
            if(!TextUtils.isEmpty(product.getVendor()) && ApiHelper.getSettings(Realm.getDefaultInstance()).isVendorVisible()) {
                vendorText.setVisibility(View.VISIBLE);
                vendorText.setText(product.getVendor());
            }else{
                vendorText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(product.getName())) {
                productNameText.setText(product.getName());
            }

            // When a compare-at price exists, priceText shows it struck through and the sale price
            // turns pink; otherwise priceText is hidden and the sale price is start-aligned in a
            // neutral colour.
            if (!TextUtils.isEmpty(product.getCompareAtPriceText())) {
                priceText.setVisibility(View.VISIBLE);
                priceText.setText(product.getCompareAtPriceText());
                priceText.setPaintFlags(priceText.getPaintFlags() |  Paint.STRIKE_THRU_TEXT_FLAG);
                salePriceText.setTextColor(getResources().getColor(R.color.base_dark_pink));
            }else{
                priceText.setVisibility(View.GONE);
                salePriceText.setGravity(Gravity.START);
                salePriceText.setTextColor(getResources().getColor(R.color.color_69));
            }

            // salePriceText carries the current price and is hidden when the price text is empty.
            if (!TextUtils.isEmpty(product.getPriceText())) {
                salePriceText.setVisibility(View.VISIBLE);
                salePriceText.setText(product.getPriceText());
            }else{
                salePriceText.setVisibility(View.GONE);
            }

            // A fresh map is made for each creation so the pager adapter fills it from empty.
            currentImageViews = new HashMap<>();
            ProductDetailImagePagerAdapter imagePagerAdapter = new ProductDetailImagePagerAdapter(this,currentImageViews, product.getImages(), product);
            imagePager.setAdapter(imagePagerAdapter);
            pageIndicator.setViewPager(imagePager);
            pageIndicator.setFillColor(AppUtils.getPrimaryColor());
            pageIndicator.setPageColor(getResources().getColor(R.color.base_indicator));
            pageIndicator.setStrokeWidth(0);
            // The page dots are hidden for one or zero images, for example a list of size 1; a
            // null image list leaves them visible.
            if(product.getImages() != null && product.getImages().size() < 2)
                pageIndicator.setVisibility(View.GONE);

            // Binds the product to the variant area, cart button, pager, animation image and both
            // price views through the base class.
            bindProduct(context, product, variantLayout, addToCartText, imagePager, animationImage,priceText, salePriceText);
            plusButton.setOnClickListener(new IncrementQuantityListener(this));
            minusButton.setOnClickListener(new DecrementQuantityListener(this));

            // A product with one variant whose first selected option value is empty has nothing to
            // choose, so the variant area is hidden.
            if (product.getVariants().size() == 1
                    && TextUtils.isEmpty(product.getVariants().get(0).getSelectedOptions().get(0).getValue())) {
                variantLayout.setVisibility(View.GONE);
            } else {
                variantLayout.setVisibility(View.VISIBLE);
            }

            // More variant options than AppConstants.MAX_VARIANT_OPTION_COUNT also hides the
            // variant area, and the add-to-cart button is then drawn fully opaque.
            if (product.getVariantOptions() != null && product.getVariantOptions().size() > AppConstants.MAX_VARIANT_OPTION_COUNT) {
                variantLayout.setVisibility(View.GONE);
                addToCartText.setAlpha(1);
            }
            // Load add to cart animation.
            {
                // The animation listener receives both the button and the animation view so it can
                // act on each when the animation runs.
                addToCartAnimation.setAnimation("addtocart.json");
                addToCartAnimation.addAnimatorListener(new AddToCartAnimationListener(
                        addToCartText,
                        addToCartAnimation
                ));
            }

            // Add to cart button listener
            {
                // The scroll offset passed last is computed at click time, not here: for example
                // pager 600, summary 240 and variant area 120 give 960 / 12 = 80 using integer
                // division, which is then converted with dpToPx.
                addToCartText.setOnClickListener((View v) -> AppUtils.handleAddToCartClick(
                        this,
                        addToCartText,
                        product,
                        amountText,
                        findViewById(R.id.variants),
                        addToCartAnimation,
                        detailScroll,
                        handler,
                        variantBackground,
                        AppUtils.dpToPx(context, (imagePager.getHeight() + summaryLayout.getHeight() + variantLayout.getHeight()) / 12)));
            }


            // Load favourite button.
            {
                // The button's starting state is copied from the stored favourite flag; clicks go
                // to toggleFavourite.
                favoriteView = findViewById(R.id.favoriteLv);
                favoriteView.setAnimation("favorite.json");
                favoriteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleFavourite();
                    }
                });
                favoriteView.setFavorite(product.isFavorite());
            }
        }

        // The layout listener runs on each global layout pass of the summary area and receives the
        // whole activity.
        summaryLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ProductLayoutListener(this));

        // The recommended section is loaded only when settings enable it; otherwise its whole
        // container is hidden.
        if(ApiHelper.getSettings(Realm.getDefaultInstance()).isRecommendedProductsEnabled()){
            runOnUiThread(new RecommendedProductsLoader(this));
        }else{
            findViewById(R.id.recommendedLy).setVisibility(View.GONE);
        }

        TextView numberOfReviews = findViewById(R.id.comment_number);
        LinearLayout ratingBarLinearLayout = findViewById(R.id.ratingBarLinearLayoutRB);
        MaterialRatingBar ratingBar = findViewById(R.id.rating);

        // The rating row starts invisible with "(0)" and a zero rating, and only becomes visible
        // when a review summary arrives; INVISIBLE keeps its space in the layout.
        ratingBarLinearLayout.setVisibility(View.INVISIBLE);
        ratingBar.setIsIndicator(true);
        ratingBar.setActivated(false);
        // A 0.1 step lets the read-only bar show ratings such as 4.3 rather than rounding to whole
        // stars.
        ratingBar.setStepSize(0.1f);
        numberOfReviews.setText("(0)");
        ratingBar.setRating(0f);

        if (AppConfig.isIntegrationActive("review")) {
            // The numeric id is derived here the same way as in toggleFavourite, but a failure
            // leaves the default of 0, which would then be sent as "0".
            byte[] data = Base64.decode(productId, Base64.DEFAULT);
            long uid = 0;
            try {
                uid = Long.parseLong(new String(data,"UTF-8").replace("gid://shopify/Product/",""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String uidString = String.valueOf(uid);
            // On failure the callback does nothing, so the rating row stays hidden.
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(boolean success, Object... results) {
                    if (success) {
                        ratingSummary = (RatingSummary)results[0];
                        // The view updates are posted with runOnUiThread so they happen on the
                        // main thread whichever thread delivers the result; reviews become
                        // clickable only after a summary arrives.
                        Theme3ProductDetailActivity.this.runOnUiThread(() -> {
                            ratingBarLinearLayout.setVisibility(View.VISIBLE);
                            numberOfReviews.setText("(" + ratingSummary.getReviewCount() + ")");
                            ratingBar.setRating(ratingSummary.getRating());
                            ratingBarLinearLayout.setOnClickListener(new ReviewsClickListener(Theme3ProductDetailActivity.this));

                        });
                    }
                }
            };

            // Any exception while starting the request is caught and ignored, which leaves the
            // rating row hidden.
            try {
                IntegrationEndpointsApi api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
                api.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
                api.getProductReviewSummaryAsync(uidString, new ReviewResponseHandler<>(callback));
            } catch (Exception e) {
            }
        }

        // Customize button
        {
            customizeLayout = findViewById(R.id.customizeLy);
            customizeText = findViewById(R.id.customizeTv);
            customizeIcon = findViewById(R.id.customizeIv);

            customizeText.applyFont(context, AppUtils.getFontResId(context, FontStyle.MEDIUM.toString()));
            customizeText.setSpacing(0.075f);
            customizeText.setTextColor(AppUtils.getPrimaryColor());
            customizeIcon.setColorFilter(AppUtils.getPrimaryColor(), PorterDuff.Mode.SRC_IN);

            // Customization is offered only when the integration is active, the description has
            // the product tag but not the design tag, and the product is customizable.
            if (AppConfig.isZakekeActive() == true
                    && product.getDescriptionHtml().contains("zakeke-product-tag") == true
                    && product.getDescriptionHtml().contains("zakeke-design-tag") == false
                    && product.isCustomizable() == true) {
                // Add to cart is hidden only when the integration setting is exactly the string
                // "true"; any other value, or none, leaves it visible.
                if ("true".equals(AppConfig.getIntegrationSetting("zakeke", "hideAddToCart")))
                    addToCartLayout.setVisibility(View.GONE);
            } else {
                customizeLayout.setVisibility(View.GONE);
                addToCartLayout.setVisibility(View.VISIBLE);
            }

            // The numeric id derived here goes to the customize click listener; an encoding
            // failure leaves it as "0".
            byte[] data = Base64.decode(product.getId(), Base64.DEFAULT);
            long uid = 0;
            try {
                    uid = Long.parseLong(new String(data,"UTF-8").replace("gid://shopify/Product/",""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String uidString = String.valueOf(uid);

            customizeLayout.setOnClickListener(new ProductDetailClickListener(this, uidString));
        }

        // With the "animation" extra, the main image is shown on top while the pager is dimmed to
        // 0.1, and after 800 ms the pager is restored and the overlay hidden; without the extra
        // the overlay is hidden at once.
        boolean animated = getIntent().getBooleanExtra("animation", false);
        if (animated) {
            DrawableTypeRequest<String> imageRequest = Glide.with(this.context).load(product.getImageUrl());
            imageRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            imageRequest.dontAnimate();
            imageRequest.into(animationImage);
            imagePager.setAlpha(0.1f);
            handler.postDelayed(new Runnable() {
                public void run() {
                    imagePager.setAlpha(1);
                    animationImage.setVisibility(View.GONE);
                }
            }, 800);
        } else {
            animationImage.setVisibility(View.GONE);
        }
    }

    /**
     * The WebView is destroyed before the base class teardown and the field is nulled, so later
     * null checks skip it.
     */
    @Override
    public void onDestroy() {
        if(descriptionWebView !=null) {
            descriptionWebView.destroy();
            descriptionWebView = null;
        }

        super.onDestroy();
    }

    /**
     * Delivered on the main thread; adds one unit of the product's first variant to the cart and
     * then posts CartUpdateEvent so listeners refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductRefreshEvent event) {
        if(product != null){
            BelritoApplication.instance.updateCart(product.getVariants().get(0).getId(), 1);
            org.greenrobot.eventbus.EventBus.getDefault().post(new CartUpdateEvent());
        }
    }

    /**
     * The WebView is paused before the base class pause.
     */
    @Override
    public void onPause() {
        if(descriptionWebView !=null) {
            descriptionWebView.onPause();
        }

        super.onPause();
    }

    /**
     * Runs on each return to the screen, so screen tracking, the product-view event and the
     * content-view log are sent every time, not only once.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The screen name is the PRODUCT_DETAIL event type, a slash, then the product name.
        AnalyticsTracker.getInstance().trackScreen(this,AnalyticsTracker.EventType.PRODUCT_DETAIL.toString() + "/" + product.getName());

        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsEvent event = tracker.event;
        event.setProductView(product.getName());
        tracker.sendEvent(event);

        // The same id derivation as in toggleFavourite, with 0 as the fallback content id.
        byte[] data = Base64.decode(product.getId(), Base64.DEFAULT);
        long uid;
        try {
            uid = Long.parseLong(new String(data,"UTF-8").replace("gid://shopify/Product/",""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            uid = 0L;
        }
        String contentId = String.valueOf(uid);
        String name = product.getName();
        String currency = product.getCurrencyCode();
        Double price = product.getPriceAmount();
        // Unlike the wishlist event, this log does not check name or currency for null before
        // building the bundle.
        if (tracker.facebookEnabled) {
            Bundle bundle = new Bundle();
            bundle.putString("fb_content_id", contentId);
            bundle.putString("fb_currency", currency);
            bundle.putString("Product Name", name);
            Double valueToSum = price == null ? Double.valueOf(0.0) : price;
            tracker.facebookLogger.logEvent("fb_mobile_content_view", valueToSum, bundle);
        }

        // The WebView resumes after the base class resume, mirroring the order used in onPause.
        if(descriptionWebView !=null) {
            descriptionWebView.onResume();
        }
    }

    /*********************************
     * Event handlers
     **********************************/
    /**
     * Handler for when a variant is selected on the product detail page
     */
    @Subscribe
    public void onVariantSelectEvent(VariantSelectEvent event) {
        // A variant not available for sale always hides the customize button; an available one
        // shows it only when the four customization conditions used in onCreate hold.
        this.selectedVariant = event.variant;
        if(!selectedVariant.isAvailableForSale()){
            customizeLayout.setVisibility(View.GONE);
        }else {
            if (AppConfig.isZakekeActive() == true
                    && product.getDescriptionHtml().contains("zakeke-product-tag") == true
                    && product.getDescriptionHtml().contains("zakeke-design-tag") == false
                    && product.isCustomizable() == true) {
                customizeLayout.setVisibility(View.VISIBLE);
            }
        }

        if (this.selectedVariant.getQuantityAvailable() != null) {
            Integer count = BelritoApplication.instance.getCart().get(this.selectedVariant.getId());
        }
    }

    /**
     * Handler for when the selected variant is deselected on the product
     * detail page
     */
    @Subscribe
    public void onVariantDeselectEvent(VariantDeselectEvent event) {
        // Clearing the selection reopens the customize button under the same four conditions,
        // without any availability check.
        this.selectedVariant = null;
        if (AppConfig.isZakekeActive() == true
                && product.getDescriptionHtml().contains("zakeke-product-tag") == true
                && product.getDescriptionHtml().contains("zakeke-design-tag") == false
                && product.isCustomizable() == true) {
            customizeLayout.setVisibility(View.VISIBLE);
        }
    }
}
