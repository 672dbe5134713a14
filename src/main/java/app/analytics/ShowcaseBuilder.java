/*
 * Turns a list of ShowcaseSection configurations into views appended to a container, all during
 * construction: each section's type string picks a layout, the shared header row is set up, and
 * one view per handled section is added in list order. Grid, horizontal and circle sections use
 * RecyclerView adapters, slider and indicator-banner sections use ViewPager adapters, and banner,
 * loyalty and discount sections go through createMultipleBanner. Adapters look up Product and
 * Category records by id in the default Realm at bind time. Header taps lead to openSortedProducts
 * or openCategory, which swap the fragment in R.id.container; item taps go through onItemClicked,
 * which logs an analytics event and then navigates.
 */
package app.analytics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.network.ApiHelper;
import app.shop.base.R;
import app.shop.core.model.AppConfig;
import app.shop.core.model.Category;
import app.shop.core.model.FontStyle;
import app.shop.core.model.Product;
import app.shop.core.model.ProductItem;
import app.shop.core.model.ShowcaseSection;
import app.shop.core.model.SortOption;
import app.shop.core.model.AnalyticsEvent;
import app.shop.core.model.event.CategorySelectedEvent;
import app.ui.listeners.FixedDurationScroller;
import app.generated.outline.support.ViewHelpers;
import com.shopify.buy3.Storefront;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.view.AutoScrollViewPager;
import com.belrito.base.view.AutoScrollWrapViewPager;
import com.belrito.base.view.GridSpacingItemDecoration;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.WrapViewPager;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.viewpagerindicator.CirclePageIndicator;

import io.realm.Realm;
import io.realm.RealmList;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ShowcaseBuilder {

    /**
     * Base spacing unit, set once in the constructor from AppUtils.dpToPx(activity, 10). Every
     * section uses it for header margins, recycler margins and root padding. CircleAdapter and
     * HorizontalAdapter also read it through ShowcaseBuilder.this, but only for full-width
     * sections, to shrink their item sizes.
     */
    public int padding;
    /**
     * Host activity. It inflates every layout and starts every Intent. openCategory,
     * openSortedProducts and onItemClicked cast it to ThemeBaseActivity, so a host of any other
     * type ends in a ClassCastException on those paths.
     */
    public FragmentActivity activity;
    /**
     * Menu id forwarded as the "menuId" argument to product-list fragments. onItemClicked also
     * uses it to look up the menu name it attaches to product-detail intents.
     */
    public String menuId;
    /**
     * Every AutoScrollWrapViewPager built for a SHOWCASE_BANNER_WITH_INDICATOR section, added in
     * section order. It is the only record of those pagers that this builder keeps after
     * construction.
     */
    public ArrayList<AutoScrollViewPager> pagers;
    /**
     * Parent of every section view. Layouts are inflated against it with attachToRoot false, so
     * they get layout params of the container's type but are only attached by the explicit addView
     * calls.
     */
    public ViewGroup container;

    /**
     * All views are created and attached here, in section order, before the constructor returns. A
     * section whose type is null or not one of the handled strings adds nothing. A handled
     * item-based type with no items adds an empty View, so those types always contribute exactly
     * one child.
     */
    public ShowcaseBuilder(FragmentActivity activity, ViewGroup container, List<ShowcaseSection> sections, String menuId) {
        this.activity = activity;
        padding = AppUtils.dpToPx(activity, 10);
        ArrayList<Timer> timers = new ArrayList<>();
        pagers = new ArrayList<>();
        this.container = container;
        this.menuId = menuId;
        // A null or empty list leaves the container untouched.
        if (sections != null && sections.size() > 0) {
            for (final ShowcaseSection section : sections) {
                // The switch runs on a String, and switching on null throws NullPointerException,
                // so sections without a type are skipped here.
                if (section.getType() != null) {
                    switch (section.getType()) {
                        // The separator type picks a bundled drawable for TYPE1 to TYPE4. CUSTOM
                        // loads the custom separator's URL through Glide, caching the source image
                        // on disk. Any other value, or CUSTOM without a URL, still adds the row
                        // with an empty image.
                        case "SEPERATOR": {
                            // Passing container with attachToRoot false gives the row the
                            // container's kind of layout params; the row is attached only by
                            // addView further down.
                            View view = activity.getLayoutInflater().inflate(R.layout.showcase_seperator_layout, container, false);
                            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                            if (section.getSeparatorType().equals("TYPE3")) {
                                ViewHelpers.loadDrawable(R.drawable.line, Glide.with(activity), imageView);
                            } else if (section.getSeparatorType().equals("TYPE2")) {
                                ViewHelpers.loadDrawable(R.drawable.wave, Glide.with(activity), imageView);
                            } else if (section.getSeparatorType().equals("TYPE1")) {
                                ViewHelpers.loadDrawable(R.drawable.zigzag, Glide.with(activity), imageView);
                            } else if (section.getSeparatorType().equals("TYPE4")) {
                                ViewHelpers.loadDrawable(R.drawable.dash, Glide.with(activity), imageView);
                            } else if (section.getSeparatorType().equals("CUSTOM") && section.getCustomSeparator() != null && section.getCustomSeparator().getUrl() != null) {
                                DrawableTypeRequest<String> request = Glide.with(activity).load(section.getCustomSeparator().getUrl());
                                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                                request.into(imageView);
                            }
                            view.setFocusable(false);
                            container.addView(view);
                            break;
                        }
                        // A grid is always two columns, and that count is repeated in the layout
                        // manager, the item decoration and GridAdapter. If it changes, all three
                        // must change together.
                        case "GRID": {
                            View view;
                            if (section.getItems() != null && section.getItems().size() != 0) {
                                view = activity.getLayoutInflater().inflate(R.layout.showcase_grid_layout, container, false);
                                // itemTitleLy is the header row. If the section has a category id,
                                // tapping it calls onGridClick, which opens that category with the
                                // section's sort key and direction.
                                LinearLayout layout = (LinearLayout) view.findViewById(R.id.itemTitleLy);
                                BelritoTextView viewAll = (BelritoTextView) view.findViewById(R.id.viewAllTv);
                                ViewHelpers.applyFont(FontStyle.DEFAULT, activity, viewAll, activity);
                                LinearLayout viewAllLy = (LinearLayout) view.findViewById(R.id.viewAllLy);
                                BelritoTextView titleTv = (BelritoTextView) view.findViewById(R.id.itemTitleTv);
                                titleTv.applyFont(activity, AppUtils.getFontResId(activity, FontStyle.MEDIUM.toString()));
                                titleTv.setSpacing(0.075F);
                                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.itemRecycler);
                                // With the header visible, an empty or missing title still shows
                                // the row with blank text, so the view-all link stays reachable.
                                if (section.isHeaderVisible()) {
                                    layout.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(section.getTitle())) {
                                        titleTv.setText(section.getTitle());
                                        ViewHelpers.applyFont(FontStyle.MEDIUM, activity, titleTv, activity);
                                    } else {
                                        titleTv.setText("");
                                    }
                                } else {
                                    layout.setVisibility(View.GONE);
                                }
                                // Without a category id the header is not clickable and the
                                // view-all part is hidden, but the header itself can still be
                                // visible for the title.
                                if (!TextUtils.isEmpty(section.getCategoryId())) {
                                    layout.setOnClickListener(v -> onGridClick(section, v));
                                } else {
                                    viewAllLy.setVisibility(View.GONE);
                                }
                                // The cast assumes itemTitleLy sits in a RelativeLayout in
                                // showcase_grid_layout. Full-width grids push the header down by
                                // padding.
                                if (section.isFullWidth() != null && section.isFullWidth()) {
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                                    layoutParams.setMargins(0, padding, 0, 0);
                                }
                                recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                                // Spacing rules, traced: hasSpacing null or true gives spacing =
                                // padding and a white grid background. hasSpacing false with an
                                // even count, say 4 items, gives 1-pixel gaps. hasSpacing false
                                // with an odd count, say 5 items (5 % 2 = 1), gives 0 spacing and
                                // a white background. GridAdapter uses the same odd/even split to
                                // decide whether cells get a border.
                                int spacing = padding;
                                if (section.hasSpacing() == null || section.hasSpacing()) {
                                    recyclerView.setBackgroundColor(Color.WHITE);
                                } else if (section.getItems() == null || section.getItems().size() % 2 == 0) {
                                    spacing = 1;
                                } else {
                                    spacing = 0;
                                    recyclerView.setBackgroundColor(Color.WHITE);
                                }
                                // New params replace the inflated ones, which loses the BELOW
                                // rule, so both branches add it back. Full width with spacing: no
                                // margins. Full width otherwise: side and bottom margins of
                                // padding, plus a top margin only when the header is hidden. Not
                                // full width with spacing: negative side margins of padding widen
                                // the grid past the parent's padding.
                                if (section.isFullWidth() != null && section.isFullWidth()) {
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    // Here a null hasSpacing counts as "no spacing" and takes the
                                    // margin branch, while the spacing choice above treats null as
                                    // spacing on. Check both places before changing how null is
                                    // handled.
                                    if (section.hasSpacing() != null && section.hasSpacing()) {
                                        layoutParams.setMargins(0, 0, 0, 0);
                                    } else {
                                        if (layout.getVisibility() == View.VISIBLE) {
                                            layoutParams.setMargins(padding, 0, padding, padding);
                                        } else {
                                            layoutParams.setMargins(padding, padding, padding, padding);
                                        }
                                    }
                                    layoutParams.addRule(RelativeLayout.BELOW, R.id.itemTitleLy);
                                    recyclerView.setLayoutParams(layoutParams);
                                } else {
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    if (section.hasSpacing() != null && section.hasSpacing()) {
                                        layoutParams.setMargins(-padding, 0, -padding, 0);
                                    } else {
                                        layoutParams.setMargins(0, 0, 0, 0);
                                    }
                                    layoutParams.addRule(RelativeLayout.BELOW, R.id.itemTitleLy);
                                    recyclerView.setLayoutParams(layoutParams);
                                }
                                // The same spacing value goes to the decoration and to
                                // GridAdapter. The adapter uses it to compute cell width, so the
                                // gaps and cell sizes stay consistent.
                                GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(2, spacing, true);
                                recyclerView.addItemDecoration(gridSpacingItemDecoration);
                                recyclerView.setAdapter(new GridAdapter(activity, section, 2, spacing));
                                // Disabling nested scrolling keeps the grid from taking part in
                                // nested scroll handling, so drags pass to the scrolling parent
                                // and the grid lays out all its rows.
                                recyclerView.setNestedScrollingEnabled(false);
                                recyclerView.setFocusable(false);
                            } else {
                                // An empty section still takes a plain View placeholder, keeping
                                // one child per section of this type.
                                view = new View(activity);
                            }
                            container.addView(view);
                            break;
                        }
                        // A single row of items scrolled sideways. Item size is fixed in
                        // HorizontalAdapter's constructor from the section's size and image ratio.
                        case "HORIZONTAL_SCROLL": {
                            View view;
                            if (section.getItems() != null && section.getItems().size() != 0) {
                                view = activity.getLayoutInflater().inflate(R.layout.showcase_horizantal_layout, container, false);
                                BelritoTextView viewAll = (BelritoTextView) view.findViewById(R.id.viewAllTv);
                                ViewHelpers.applyFont(FontStyle.DEFAULT, activity, viewAll, activity);
                                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.itemRecycler);
                                LinearLayout layout = (LinearLayout) view.findViewById(R.id.itemTitleLy);
                                LinearLayout viewAllLy = (LinearLayout) view.findViewById(R.id.viewAllLy);
                                BelritoTextView titleTv = (BelritoTextView) view.findViewById(R.id.itemTitleTv);
                                titleTv.applyFont(activity, AppUtils.getFontResId(activity, FontStyle.MEDIUM.toString()));
                                titleTv.setSpacing(0.075F);
                                // Full width pads the whole section by padding, then pulls the
                                // header out with matching negative side margins. The header ends
                                // up at the section's outer edges while the list stays inset.
                                if (section.isFullWidth() != null && section.isFullWidth()) {
                                    view.setPadding(padding, padding, padding, padding);
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                                    layoutParams.setMargins(-padding, 0, -padding, 0);
                                }
                                if (section.isHeaderVisible()) {
                                    layout.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(section.getTitle())) {
                                        titleTv.setText(section.getTitle());
                                        ViewHelpers.applyFont(FontStyle.MEDIUM, activity, titleTv, activity);
                                    } else {
                                        titleTv.setText("");
                                    }
                                } else {
                                    layout.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(section.getCategoryId())) {
                                    // Header taps call onHorizontalClick, which opens the category
                                    // sorted by the section's sort key.
                                    layout.setOnClickListener(v -> onHorizontalClick(section, v));
                                } else {
                                    viewAllLy.setVisibility(View.GONE);
                                }
                                // The layout manager must be horizontal and not reversed, so items
                                // run left to right in list order.
                                recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                                recyclerView.setAdapter(new HorizontalAdapter(activity, section));
                                recyclerView.setFocusable(false);
                            } else {
                                view = new View(activity);
                            }
                            container.addView(view);
                            break;
                        }
                        // Circular thumbnails in a horizontal row. Its header handling matches the
                        // grid and horizontal sections, except that the title font is not
                        // reapplied after the text is set.
                        case "CIRCLE": {
                            View view;
                            if (section.getItems() != null && section.getItems().size() != 0) {
                                view = activity.getLayoutInflater().inflate(R.layout.showcase_circle_layout, container, false);
                                BelritoTextView viewAll = (BelritoTextView) view.findViewById(R.id.viewAllTv);
                                ViewHelpers.applyFont(FontStyle.DEFAULT, activity, viewAll, activity);
                                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.itemRecycler);
                                LinearLayout layout = (LinearLayout) view.findViewById(R.id.itemTitleLy);
                                LinearLayout viewAllLy = (LinearLayout) view.findViewById(R.id.viewAllLy);
                                BelritoTextView titleTv = (BelritoTextView) view.findViewById(R.id.itemTitleTv);
                                titleTv.applyFont(activity, AppUtils.getFontResId(activity, FontStyle.MEDIUM.toString()));
                                titleTv.setSpacing(0.075F);
                                if (section.isFullWidth() != null && section.isFullWidth()) {
                                    view.setPadding(padding, padding, padding, padding);
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                                    layoutParams.setMargins(-padding, 0, -padding, 0);
                                }
                                if (section.isHeaderVisible()) {
                                    layout.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(section.getTitle())) {
                                        titleTv.setText(section.getTitle());
                                    } else {
                                        titleTv.setText("");
                                    }
                                } else {
                                    layout.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(section.getCategoryId())) {
                                    layout.setOnClickListener(v -> onCircleClick(section, v));
                                } else {
                                    viewAllLy.setVisibility(View.GONE);
                                }
                                // As with the grid, nested scrolling is off so the enclosing
                                // scroll container handles drag gestures.
                                recyclerView.setNestedScrollingEnabled(false);
                                recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                                // CircleAdapter takes only the section, and its views use the
                                // outer activity.
                                recyclerView.setAdapter(new CircleAdapter(section));
                                recyclerView.setFocusable(false);
                            } else {
                                view = new View(activity);
                            }
                            container.addView(view);
                            break;
                        }
                        // A standalone heading with no items. A category id shows the arrow and
                        // makes the whole row open the category unsorted through onTitleClick.
                        case "TITLE": {
                            LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.showcase_title_layout, container, false);
                            ImageView arrowView = ((ImageView) view.findViewById(R.id.arraw_view));
                            View arrowSpace = view.findViewById(R.id.arrow_space);
                            if (!TextUtils.isEmpty(section.getCategoryId())) {
                                arrowSpace.setVisibility(View.VISIBLE);
                                arrowView.setVisibility(View.VISIBLE);
                                view.setOnClickListener(v -> onTitleClick(section, v));
                            } else {
                                arrowSpace.setVisibility(View.GONE);
                                arrowView.setVisibility(View.GONE);
                            }
                            BelritoTextView titleTv = (BelritoTextView) view.findViewById(R.id.titleTv);
                            // LEFT also hides the arrow spacer, even when the arrow is shown.
                            // CENTER centres the text, and every other value, including unexpected
                            // ones, aligns it right.
                            if (section.getTitleAlignment().equals("LEFT")) {
                                arrowSpace.setVisibility(View.GONE);
                                titleTv.setGravity(Gravity.LEFT);
                            } else if (section.getTitleAlignment().equals("CENTER")) {
                                titleTv.setGravity(Gravity.CENTER);
                            } else {
                                titleTv.setGravity(Gravity.RIGHT);
                            }
                            // Fixed styling: 16sp text, horizontal padding from dpToPx(16) and
                            // vertical padding from dpToPx(2), medium font, 0.075 letter spacing.
                            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            int horizontalPadding = AppUtils.dpToPx(activity, 16);
                            int verticalPadding = AppUtils.dpToPx(activity, 2);
                            titleTv.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                            titleTv.applyFont(activity, AppUtils.getFontResId(activity, FontStyle.MEDIUM.toString()));
                            titleTv.setSpacing(0.075F);
                            // An empty title leaves whatever text the layout declares.
                            if (!TextUtils.isEmpty(section.getTitle())) {
                                titleTv.setText(section.getTitle());
                            }
                            titleTv.setFocusable(false);
                            container.addView(view);
                            break;
                        }
                        // The search bar is a text view used as a tap target, not an editable
                        // field. Its click goes to SearchBarClickHandler, which gets this builder
                        // and the section.
                        case "SEARCH_BAR": {
                            View view = activity.getLayoutInflater().inflate(R.layout.showcase_searchbar_layout, container, false);
                            BelritoTextView searchEt = (BelritoTextView) view.findViewById(R.id.searchView);
                            // TYPE1 and TYPE2 pick the square and rounded backgrounds. Any other
                            // value gets the ellipse background.
                            if (section.getSearchBarType().equals("TYPE1")) {
                                searchEt.setBackground(activity.getResources().getDrawable(R.drawable.search_view_square_corner_bg));
                            } else if (section.getSearchBarType().equals("TYPE2")) {
                                searchEt.setBackground(activity.getResources().getDrawable(R.drawable.search_view_rounded_corner_bg));
                            } else {
                                searchEt.setBackground(activity.getResources().getDrawable(R.drawable.search_view_ellipse_corner_bg));
                            }
                            searchEt.applyFont(activity, AppUtils.getFontResId(activity, FontStyle.LIGHT.toString()));
                            searchEt.setOnClickListener(new SearchBarClickHandler(this, section));
                            view.setFocusable(false);
                            container.addView(view);
                            break;
                        }
                        // A paged slider. Each page takes 85% of the pager width (see
                        // SliderPagerAdapter.getPageWidth), so part of the next page shows beside
                        // the current one.
                        case "SLIDER": {
                            View view;
                            if (section.getItems() != null && section.getItems().size() != 0) {
                                view = activity.getLayoutInflater().inflate(R.layout.showcase_slider_layout, container, false);
                                final WrapViewPager viewPager = (WrapViewPager) view.findViewById(R.id.viewPager);
                                BelritoTextView viewAll = (BelritoTextView) view.findViewById(R.id.viewAllTv);
                                ViewHelpers.applyFont(FontStyle.DEFAULT, activity, viewAll, activity);
                                LinearLayout layout = (LinearLayout) view.findViewById(R.id.itemTitleLy);
                                LinearLayout viewAllLy = (LinearLayout) view.findViewById(R.id.viewAllLy);
                                BelritoTextView titleTv = (BelritoTextView) view.findViewById(R.id.itemTitleTv);
                                titleTv.applyFont(activity, AppUtils.getFontResId(activity, FontStyle.MEDIUM.toString()));
                                titleTv.setSpacing(0.075F);
                                if (section.isHeaderVisible()) {
                                    layout.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(section.getTitle())) {
                                        titleTv.setText(section.getTitle());
                                    } else {
                                        titleTv.setText("");
                                    }
                                } else {
                                    layout.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(section.getCategoryId())) {
                                    // Header taps call onSliderClick, which opens the category
                                    // with the section's sort.
                                    layout.setOnClickListener(v -> onSliderClick(section, v));
                                } else {
                                    viewAllLy.setVisibility(View.GONE);
                                }
                                // Both branches set the same top margin of padding on the header
                                // for full-width sliders, whatever hasSpacing is.
                                if (section.isFullWidth() != null && section.isFullWidth()) {
                                    if (section.hasSpacing() != null && section.hasSpacing()) {
                                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                                        layoutParams.setMargins(0, padding, 0, 0);
                                    } else {
                                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                                        layoutParams.setMargins(0, padding, 0, 0);
                                    }
                                }
                                viewPager.setAdapter(new SliderPagerAdapter(activity, section));
                                // startPadding is padding for full-width sliders and 0 otherwise.
                                // It feeds the fixed-height formula below, which is the same one
                                // SliderPagerAdapter uses for OUTER image heights.
                                int startPadding = 0;
                                if (section.isFullWidth() != null && section.isFullWidth()) {
                                    startPadding = padding;
                                }
                                // Any non-null mode other than INNER sets the pager's wrapHeight
                                // flag and gives the section wrap-content height. A null mode or
                                // INNER takes the fixed-height branch instead.
                                if (section.getDisplayMode() != null && !section.getDisplayMode().equalsIgnoreCase("INNER")) {
                                    viewPager.wrapHeight = true;
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    // Side margins apply only when isFullWidth is true and
                                    // hasSpacing is false, both non-null. The left and bottom
                                    // margins are padding, the right margin is 0, and the top
                                    // margin is padding only when the header is hidden.
                                    if (section.isFullWidth() != null && section.hasSpacing() != null && (section.isFullWidth() && !section.hasSpacing())) {
                                        if (layout.getVisibility() == View.VISIBLE) {
                                            layoutParams.setMargins(padding, 0, 0, padding);
                                        } else {
                                            layoutParams.setMargins(padding, padding, 0, padding);
                                        }
                                    }
                                    view.setLayoutParams(layoutParams);
                                } else {
                                    LinearLayout.LayoutParams layoutParams;
                                    if (layout.getVisibility() == View.VISIBLE) {
                                        // Fixed height traced: with a screen width of 1080 and
                                        // startPadding 0, (0 + 1080) * 0.85 / 2.0 = 459 pixels for
                                        // the pager. With the header visible, dpToPx(48) is added
                                        // for the header row. A full-width slider with padding 30
                                        // gets (60 + 1080) * 0.85 / 2.0 = 484.
                                        int height = (int) (((startPadding * 2) + AppUtils.getScreenWidth(activity)) * 0.85 / 2.0);
                                        height += AppUtils.dpToPx(activity, 48);
                                        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                                    } else {
                                        int height = (int) (((startPadding * 2) + AppUtils.getScreenWidth(activity)) * 0.85 / 2.0);
                                        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                                    }
                                    if (section.isFullWidth() != null && section.hasSpacing() != null && (section.isFullWidth() && !section.hasSpacing())) {
                                        if (layout.getVisibility() == View.VISIBLE) {
                                            layoutParams.setMargins(padding, 0, 0, padding);
                                        } else {
                                            layoutParams.setMargins(padding, padding, 0, padding);
                                        }
                                    }
                                    view.setLayoutParams(layoutParams);
                                }
                                view.setFocusable(false);
                            } else {
                                view = new View(activity);
                            }
                            container.addView(view);
                            break;
                        }
                        // A full-width auto-scrolling banner with a dot indicator. The pager built
                        // here is the only kind added to pagers.
                        case "SHOWCASE_BANNER_WITH_INDICATOR": {
                            View view;
                            if (section.getItems() != null && section.getItems().size() != 0) {
                                view = activity.getLayoutInflater().inflate(R.layout.showcase_slider_banner_layout, container, false);
                                LinearLayout layout = (LinearLayout) view.findViewById(R.id.itemTitleLy);
                                BelritoTextView viewAll = (BelritoTextView) view.findViewById(R.id.viewAllTv);
                                ViewHelpers.applyFont(FontStyle.DEFAULT, activity, viewAll, activity);
                                LinearLayout viewAllLy = (LinearLayout) view.findViewById(R.id.viewAllLy);
                                BelritoTextView titleTv = (BelritoTextView) view.findViewById(R.id.itemTitleTv);
                                titleTv.applyFont(activity, AppUtils.getFontResId(activity, FontStyle.MEDIUM.toString()));
                                titleTv.setSpacing(0.075F);
                                if (section.isFullWidth() != null && section.isFullWidth()) {
                                    view.setPadding(padding, padding, padding, padding);
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                                    layoutParams.setMargins(-padding, 0, -padding, 0);
                                }
                                if (section.isHeaderVisible()) {
                                    layout.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(section.getTitle())) {
                                        titleTv.setText(section.getTitle());
                                    } else {
                                        titleTv.setText("");
                                    }
                                } else {
                                    layout.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(section.getCategoryId())) {
                                    layout.setOnClickListener(v -> onBannerClick(section, v));
                                } else {
                                    viewAllLy.setVisibility(View.GONE);
                                }
                                AutoScrollWrapViewPager autoViewPager = (AutoScrollWrapViewPager) view.findViewById(R.id.viewPager);
                                CirclePageIndicator circlePageIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
                                // The filled dot uses the app's primary color and the others use
                                // base_indicator. A single item hides the indicator, since there
                                // is nothing to page between.
                                circlePageIndicator.setFillColor(AppUtils.getPrimaryColor());
                                circlePageIndicator.setPageColor(activity.getResources().getColor(R.color.base_indicator));
                                autoViewPager.setAdapter(new BannerPagerAdapter(activity, section));
                                if (section.getItems().size() == 1) {
                                    circlePageIndicator.setVisibility(View.GONE);
                                }
                                // Any non-INNER mode sets the pager's wrapContent flag. INNER or
                                // null instead sizes the pager from the image ratio, and the
                                // params are rebuilt with the BELOW rule added again.
                                if (section.getDisplayMode() != null && !section.getDisplayMode().equalsIgnoreCase("INNER")) {
                                    autoViewPager.wrapContent = true;
                                } else {
                                    // Height traced for a screen width of 1080: the default,
                                    // square, is 1080. HORIZONTAL_RECTANGLE is 1080 / 3 * 2 = 720,
                                    // and VERTICAL_RECTANGLE is 1080 / 3 * 4 = 1440. The division
                                    // runs first, so a width of 1000 gives 333 * 2 = 666.
                                    int height = AppUtils.getScreenWidth(activity);
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                                    if (section.getImageRatio().equals("HORIZONTAL_RECTANGLE")) {
                                        height = ((AppUtils.getScreenWidth(activity) / 3) * 2);
                                        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                                    } else if (section.getImageRatio().equals("VERTICAL_RECTANGLE")) {
                                        height = ((AppUtils.getScreenWidth(activity) / 3) * 4);
                                        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                                    }
                                    layoutParams.addRule(RelativeLayout.BELOW, R.id.itemTitleLy);
                                    autoViewPager.setLayoutParams(layoutParams);
                                }
                                // OUTER adds a bottom margin of padding to the pager's existing
                                // params. In that mode these are the inflated RelativeLayout
                                // params, so the cast depends on the layout's parent type.
                                if (section.getDisplayMode() != null && section.getDisplayMode().equals("OUTER")) {
                                    ((RelativeLayout.LayoutParams) autoViewPager.getLayoutParams()).setMargins(0, 0, 0, padding);
                                }
                                // The indicator is bound after setAdapter, so it sees the pager's
                                // adapter and page count when it attaches.
                                circlePageIndicator.setViewPager(autoViewPager);
                                // The pager's internal scroller is swapped for a
                                // FixedDurationScroller built with 800 (see setScrollerSpeed).
                                // setInterval(6000) sets the auto-scroll interval.
                                setScrollerSpeed(autoViewPager, 800);
                                autoViewPager.setInterval(6000);
                                pagers.add(autoViewPager);
                                view.setFocusable(false);
                            } else {
                                view = new View(activity);
                            }
                            container.addView(view);
                            break;
                        }
                        // These three types share one vertically stacked banner list. They differ
                        // only in item content and click behaviour, which createMultipleBanner and
                        // BannerClickHandler handle per item.
                        case "SHOWCASE_BANNER":
                        case "SHOWCASE_LOYALTY":
                        case "SHOWCASE_DISCOUNT":
                            if (section.getItems() != null && section.getItems().size() > 0) {
                                View v = createMultipleBanner(
                                        section);
                                container.addView(v);
                            } else {
                                // an empty section still takes a placeholder view
                                container.addView(new View(activity));
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Opens the product list for one category, with no sort. A category id not found in the
     * default Realm does nothing at all: no event and no navigation. Otherwise a
     * CategorySelectedEvent with the category's name is posted on the default EventBus before the
     * fragment is swapped in.
     */
    public final void openCategory(String category) {
        if (ApiHelper.getCategory(Realm.getDefaultInstance(), category) == null) {
            return;
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new CategorySelectedEvent(ApiHelper.getCategory(Realm.getDefaultInstance(), category).getName()));
        BundleBuilder bundleBuilder = new BundleBuilder();
        // The fragment receives menuId, from = "SHOWCASE" and the category id through a
        // BundleBuilder-built Bundle.
        bundleBuilder.values.put("menuId", menuId);
        bundleBuilder.values.put("from", "SHOWCASE");
        bundleBuilder.values.put("categoryId", category);
        Bundle args = bundleBuilder.build();
        ThemeBaseActivity baseActivity = (ThemeBaseActivity) activity;
        Fragment fragment = AppUtils.createFragment(AppConstants.
                ProductListType.PRODUCT.toString(), true, baseActivity, args);
        replaceFragment(fragment);
    }

    /**
     * Like openCategory, but also passes a SortOption under "sortKey". Its reverse flag is
     * sortDescending, its key is the Storefront ProductCollectionSortKeys value that fromGraphQl
     * returns for the string, and it is marked as not the default.
     */
    public final void openSortedProducts(String category, String sortKey, boolean sortDescending) {
        if (ApiHelper.getCategory(Realm.getDefaultInstance(), category) == null) {
            return;
        }
        SortOption selectedSortKey = new SortOption();
        selectedSortKey.reverse = sortDescending;
        selectedSortKey.sortKey = Storefront.ProductCollectionSortKeys.fromGraphQl(sortKey);
        selectedSortKey.setDefault(false);
        Storefront.ProductCollectionSortKeys.fromGraphQl(sortKey);
        // The event is posted only after the category lookup succeeds, so subscribers never get an
        // event for a category that does not exist.
        org.greenrobot.eventbus.EventBus.getDefault().post(new CategorySelectedEvent(ApiHelper.getCategory(Realm.getDefaultInstance(), category).getName()));
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.values.put("sortKey", selectedSortKey);
        bundleBuilder.values.put("menuId", menuId);
        bundleBuilder.values.put("from", "SHOWCASE");
        bundleBuilder.values.put("categoryId", category);
        Bundle args = bundleBuilder.build();
        ThemeBaseActivity baseActivity = (ThemeBaseActivity) activity;
        Fragment fragment = AppUtils.createFragment(AppConstants.
                ProductListType.PRODUCT.toString(), true, baseActivity, args);
        replaceFragment(fragment);
    }

    /**
     * Pops the whole back stack first (a null name with POP_BACK_STACK_INCLUSIVE removes every
     * entry), then replaces R.id.container and records one "showcase" entry. After it runs the
     * stack holds just that entry. Both the immediate pop and commit throw IllegalStateException
     * if the activity has already saved its state.
     */
    public final void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The four animations are enter, exit, pop-enter and pop-exit: slide in from the right
        // going forward, slide back from the left on back.
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right);
        fragmentTransaction.replace(R.id.container, fragment)
                .addToBackStack("showcase");
        fragmentTransaction.commit();
    }

    /**
     * Static entry point for item taps from adapters and click handlers. The analytics event is
     * sent first, for every item type including NONE and unmatched types. The item's type string
     * then selects the action, and a type matching no branch only logs the event.
     */
    public static void onItemClicked(ShowcaseBuilder showcaseBuilder, ProductItem item) {
        // track the showcase item view
        AnalyticsTracker analyticsEvent = AnalyticsTracker.getInstance();
        String label = item.getLabel();
        // The tracker's single eventData object is reused and overwritten on each call, so the
        // value field must be cleared as well as the others being set.
        AnalyticsEvent event = analyticsEvent.eventData;
        event.action = AnalyticsEvent.EventAction.SHOWCASE_ITEM_VIEW.toString();
        event.category = AnalyticsEvent.EventCategory.SHOWCASE.toString();
        event.name = label;
        event.value = null;
        analyticsEvent.sendEvent(event);

        if (item.getType().equals("CATEGORY")) {
            showcaseBuilder.openCategory(item.getId());
        } else if (item.getType().equals("PRODUCT")) {
            // Product detail gets a one-element id list with position 0, so its list of products
            // holds only this product. The activity class comes from
            // AppUtils.findActivityClass("productDetail", true).
            String[] productIdList = new String[1];
            productIdList[0] = item.getId();
            ThemeBaseActivity baseActivity = ((ThemeBaseActivity) showcaseBuilder.activity);
            Intent intent = new Intent(baseActivity, AppUtils.findActivityClass("productDetail", true));

            // The menu name is looked up in the default Realm and attached only when it is
            // non-null.
            if (ApiHelper.getMenu(Realm.getDefaultInstance(), showcaseBuilder.menuId).getName() != null) {
                intent.putExtra("menuName", ApiHelper.getMenu(Realm.getDefaultInstance(), showcaseBuilder.menuId).getName());
            }

            intent.putExtra("productId", productIdList[0]);
            intent.putExtra("productIdList", productIdList);
            intent.putExtra("position", 0);

            showcaseBuilder.activity.startActivity(intent);
        } else if (item.getType().equals("NONE")) {
            return;
        } else if (item.getType().equals("URL")) {
            String url = item.getUrl();
            String title = item.getTitle();
            Intent urlIntent = new Intent(showcaseBuilder.activity, CommonShowcaseUrlActivity.class);
            urlIntent.putExtra("url", url);
            if (title != null) {
                urlIntent.putExtra("title", title);
            }
            showcaseBuilder.activity.startActivity(urlIntent);
        } else if (item.getType().equals("LOYALTY")) {
            Context context = showcaseBuilder.activity;
            // When loyalty is disabled in AppConfig, the tap does nothing beyond the analytics
            // event.
            if (AppConfig.isLoyaltyEnabled()) {
                Intent loyaltyIntent = new Intent(context, CommonLoyaltyActivity.class);
                context.startActivity(loyaltyIntent);
            }
        } else if (item.getType().equals("DISCOUNT")) {
            // The discount code is stored on the application instance before branching. With items
            // in the cart the basket opens; with an empty cart a discount dialog shows instead.
            String discountCode = item.getDiscountCode();
            BelritoApplication application = BelritoApplication.instance;
            application.discountCode = discountCode;
            if (application.getCart().size() > 0) {
                //open basket
                Intent intent = new Intent(showcaseBuilder.activity, CommonBasketActivity.class);
                showcaseBuilder.activity.startActivity(intent);
            } else {
                new DialogHelper(showcaseBuilder.activity).showDiscountDialog();
            }
        }
    }

    /**
     * Uses reflection to replace ViewPager's private mScroller field with a FixedDurationScroller
     * built from scrollerSpeed. If the field is missing or cannot be set, the exception is ignored
     * and the pager keeps its existing scroller.
     */
    public final void setScrollerSpeed(ViewPager viewPager, int scrollerSpeed) {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(viewPager.getContext(), scrollerSpeed);
            scrollerField.set(viewPager, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
        }
    }

    /**
     * Builds the banner list for SHOWCASE_BANNER, SHOWCASE_LOYALTY and SHOWCASE_DISCOUNT sections.
     * The header is set up as in the other sections, then one row is inflated and filled per item
     * and appended in item order. With no items it returns a bare View.
     */
    public View createMultipleBanner(ShowcaseSection section) {
        if (section.getItems() == null || section.getItems().size() == 0) {
            return new View(activity);
        }
        View view = activity.getLayoutInflater().inflate(R.layout.showcase_multiple_banner_layout, container, false);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.itemTitleLy);
        BelritoTextView viewAll = (BelritoTextView) view.findViewById(R.id.viewAllTv);
        ViewHelpers.applyFont(FontStyle.DEFAULT, activity, viewAll, activity);
        LinearLayout viewAllLy = (LinearLayout) view.findViewById(R.id.viewAllLy);
        BelritoTextView titleTv = (BelritoTextView) view.findViewById(R.id.itemTitleTv);
        titleTv.applyFont(activity, AppUtils.getFontResId(activity, FontStyle.MEDIUM.toString()));
        titleTv.setSpacing(0.075F);
        if (section.isFullWidth() != null && section.isFullWidth()) {
            view.setPadding(padding, padding, padding, padding);
            // Unlike the other sections, the header here sits in a LinearLayout, so its params are
            // cast to LinearLayout.LayoutParams. A different parent type in the layout would fail
            // this cast.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.setMargins(-padding, 0, -padding, 0);
        }
        if (section.isHeaderVisible()) {
            layout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(section.getTitle())) {
                titleTv.setText(section.getTitle());
            } else {
                titleTv.setText("");
            }
        } else {
            layout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(section.getCategoryId())) {
            // Header taps call onSliderBannerClick, which opens the category with the section's
            // sort.
            layout.setOnClickListener(v -> onSliderBannerClick(section, v));
        } else {
            viewAllLy.setVisibility(View.GONE);
        }
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.imageLy);
        for (final ProductItem item : (RealmList<ProductItem>) section.getItems()) {
            View bannerView = null;
            // INNER uses the inner banner layout. Null or any other display mode uses the standard
            // banner layout.
            if (section.getDisplayMode() != null && section.getDisplayMode().equalsIgnoreCase("INNER")) {
                bannerView = activity.getLayoutInflater().inflate(R.layout.showcase_banner_inner_layout, container, false);
            } else {
                bannerView = activity.getLayoutInflater().inflate(R.layout.showcase_banner_layout, container, false);
            }
            if (section.getItems() == null || section.getItems().size() == 0) {
                bannerView = new View(activity);
                linearLayout.addView(bannerView);
                continue;
            }
            LinearLayout itemLayout = (LinearLayout) bannerView.findViewById(R.id.item_layout);
            // With spacing on, each row gets a bottom margin of padding, which separates stacked
            // banners.
            if (section.hasSpacing() != null && section.hasSpacing()) {
                ((LinearLayout.LayoutParams) itemLayout.getLayoutParams()).setMargins(0, 0, 0, padding);
            }
            ImageView imageView = (ImageView) bannerView.findViewById(R.id.item_img);
            BelritoTextView titleView = (BelritoTextView) bannerView.findViewById(R.id.itemTitleTv);
            BelritoTextView priceView = (BelritoTextView) bannerView.findViewById(R.id.priceTv);
            BelritoTextView salePriceView = (BelritoTextView) bannerView.findViewById(R.id.salePriceTv);
            ViewHelpers.applyFont(FontStyle.DEFAULT, activity, titleView, activity);
            ViewHelpers.applyFont(FontStyle.DEFAULT, activity, priceView, activity);
            ViewHelpers.applyFont(FontStyle.DEFAULT, activity, salePriceView, activity);
            LinearLayout bottomLy = (LinearLayout) bannerView.findViewById(R.id.buttomLy);
            LinearLayout priceLy = (LinearLayout) bannerView.findViewById(R.id.priceLy);
            BelritoTextView stockTv = (BelritoTextView) bannerView.findViewById(R.id.stockTv);
            stockTv.applyFont(activity, AppUtils.getFontResId(activity, FontStyle.DEFAULT.toString()));
            // The regular price is always drawn struck through, so when a sale price is shown next
            // to it the regular price reads as crossed out.
            priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // For a category item, a category missing from the Realm still adds the row, but
            // continue skips the image load and click listener, so the row stays as inflated.
            // Otherwise the name is shown if allowed, and the price and stock parts are hidden.
            if (item.getType().equals("CATEGORY")) {
                Category category = ApiHelper.getCategory(Realm.getDefaultInstance(), item.getId());
                if (category == null) {
                    linearLayout.addView(bannerView);
                    continue;
                }
                if (!TextUtils.isEmpty(category.getName()) && section.isNameVisible()) {
                    titleView.setText(category.getName());
                } else {
                    titleView.setVisibility(View.GONE);
                }
                if (!section.isNameVisible()) {
                    bottomLy.setVisibility(View.GONE);
                }
                priceLy.setVisibility(View.GONE);
                stockTv.setVisibility(View.GONE);
            } else if (item.getType().equals("PRODUCT")) {
                Product product = ApiHelper.getProduct(Realm.getDefaultInstance(), item.getId());
                if (product == null) {
                    linearLayout.addView(bannerView);
                    continue;
                }
                if (!TextUtils.isEmpty(product.getName()) && section.isNameVisible()) {
                    titleView.setText(product.getName());
                } else {
                    titleView.setVisibility(View.GONE);
                }
                //check price and sale price
                if (section.isPriceVisible() && !TextUtils.isEmpty(product.getPrice())) {
                    priceView.setText(product.getPrice());
                    // Sale price colour: INNER mode is always white. Any other mode, including
                    // null, uses base_dark_pink when a regular price is shown and color_69 when it
                    // is not.
                    if (section.getDisplayMode() != null && section.getDisplayMode().equalsIgnoreCase("INNER")) {
                        salePriceView.setTextColor(activity.getResources().getColor(R.color.base_white));
                    } else {
                        salePriceView.setTextColor(activity.getResources().getColor(R.color.base_dark_pink));
                    }
                } else {
                    priceView.setVisibility(View.GONE);
                    if (section.getDisplayMode() != null && section.getDisplayMode().equalsIgnoreCase("INNER")) {
                        salePriceView.setTextColor(activity.getResources().getColor(R.color.base_white));
                    } else {
                        salePriceView.setTextColor(activity.getResources().getColor(R.color.color_69));
                    }
                }
                if (section.isPriceVisible() && !TextUtils.isEmpty(product.getSalePrice())) {
                    salePriceView.setText(product.getSalePrice());
                } else {
                    salePriceView.setVisibility(View.GONE);
                }
                if (!section.isPriceVisible()) {
                    priceLy.setVisibility(View.GONE);
                }
                // The bottom bar is hidden only when both the name and the price are turned off
                // for the section.
                if (!section.isPriceVisible() && !section.isNameVisible()) {
                    bottomLy.setVisibility(View.GONE);
                }

                // The sold-out label shows only when the app config flag is true and
                // AppUtils.filterAvailableVariants returns an empty list for the product's
                // variants. A null flag counts as off.
                Boolean inventoryFlag = ApiHelper.getAppConfig(Realm.getDefaultInstance()).isSoldOutEnabled();

                if (inventoryFlag != null && inventoryFlag) {
                    if (AppUtils.filterAvailableVariants(product.getVariants()).size() < 1) {
                        stockTv.setVisibility(View.VISIBLE);
                        stockTv.setBackgroundColor(activity.getResources().getColor(R.color.color_39));
                        stockTv.setTextColor(Color.WHITE);
                        ViewHelpers.setTextFromResource(BelritoApplication.instance.getResources(),
                                R.string.product_list_text_sold_out, stockTv);
                    } else {
                        stockTv.setVisibility(View.GONE);
                    }
                } else {
                    stockTv.setVisibility(View.GONE);
                }
            } else {
                stockTv.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getTitle())) {
                    titleView.setText(item.getTitle());
                } else {
                    titleView.setVisibility(View.GONE);
                }
                priceLy.setVisibility(View.GONE);
                stockTv.setVisibility(View.GONE);
                if (!section.isNameVisible()) {
                    bottomLy.setVisibility(View.GONE);
                }
            }
            // Image height for a screen width of 1080: the default is 1080 (square).
            // VERTICAL_RECTANGLE is 1080 / 3 * 4 = 1440, and HORIZONTAL_RECTANGLE is 1080 / 3 * 2
            // = 720. AUTO_SCALE uses wrap-content height with adjusted bounds and FIT_CENTER, so
            // the image's own aspect ratio sets the height. Unknown values stay square.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getScreenWidth(activity));
            if (section.getImageRatio().equals("VERTICAL_RECTANGLE")) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getScreenWidth(activity) / 3 * 4);
            } else if (section.getImageRatio().equals("HORIZONTAL_RECTANGLE")) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (AppUtils.getScreenWidth(activity) / 3) * 2);
            } else if (section.getImageRatio().equals("AUTO_SCALE")) {
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            imageView.setLayoutParams(params);
            String imageUrl = null;
            if (item.getImage() != null && item.getImage().getUrl() != null) {
                imageUrl = item.getImage().getUrl();
            }
            // An item image URL is loaded with no_product_icon as placeholder and error image,
            // without animation. Without a URL the icon itself is loaded.
            if (imageUrl != null) {
                DrawableTypeRequest<String> request = Glide.with(activity).fromString();
                request.load(imageUrl);
                request.dontAnimate();
                request.placeholder(R.drawable.no_product_icon).error(R.drawable.no_product_icon);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(imageView);
            } else {
                ViewHelpers.loadDrawable(R.drawable.no_product_icon, Glide.with(activity), imageView);
            }
            // Only clickable sections get a listener, and it is set on item_layout rather than on
            // the row root, so taps outside item_layout are not handled.
            if (section.isItemClickable()) {
                itemLayout.setOnClickListener(new BannerClickHandler(this, section, item));
            }
            bannerView.setFocusable(false);
            linearLayout.addView(bannerView);
        }

        return view;
    }

    /**
     * Each header handler except onTitleClick opens the section's category with its sort key and
     * direction. None of them uses the tapped view.
     */
    public void onCircleClick(ShowcaseSection section, View itemView) {
        openSortedProducts(section.getCategoryId(), section.getSortKey(), section.isSortDescending());
    }

    public void onHorizontalClick(ShowcaseSection section, View itemView) {
        openSortedProducts(section.getCategoryId(), section.getSortKey(), section.isSortDescending());
    }

    /**
     * The title row opens its category with no sort options.
     */
    public void onTitleClick(ShowcaseSection section, View itemView) {
        openCategory(section.getCategoryId());
    }

    public void onSliderClick(ShowcaseSection section, View itemView) {
        openSortedProducts(section.getCategoryId(), section.getSortKey(), section.isSortDescending());
    }

    public void onSliderBannerClick(ShowcaseSection section, View itemView) {
        openSortedProducts(section.getCategoryId(), section.getSortKey(), section.isSortDescending());
    }

    public void onBannerClick(ShowcaseSection section, View itemView) {
        openSortedProducts(section.getCategoryId(), section.getSortKey(), section.isSortDescending());
    }

    public void onGridClick(ShowcaseSection section, View itemView) {
        openSortedProducts(section.getCategoryId(), section.getSortKey(), section.isSortDescending());
    }

    /**
     * Pages for the indicator banner. Each page is built fresh in instantiateItem and removed in
     * destroyItem, with no view recycling.
     */
    public class BannerPagerAdapter extends PagerAdapter {
        public int itemPadding = 0;
        public ShowcaseSection section;
        public Context context;

        public BannerPagerAdapter(Context context, ShowcaseSection section) {
            this.section = section;
            this.context = context;
            // Pages get side padding from dpToPx(5) only when hasSpacing is true. Otherwise
            // itemPadding stays 0.
            if (section.hasSpacing() != null && section.hasSpacing()) {
                itemPadding = AppUtils.dpToPx(activity, 5);
            }
        }

        @Override
        public void destroyItem(ViewGroup parent, int position, Object object) {
            parent.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A Realm list that is no longer valid, for example after its Realm is closed or its
            // owner is deleted, reports 0 pages, so the pager never reads from it.
            if (section.getItems() != null && section.getItems().isValid()) {
                return section.getItems().size();
            }
            return 0;
        }

        @Override
        public Object instantiateItem(ViewGroup parent, int position) {
            ProductItem item = (ProductItem) section.getItems().get(position);
            View view;
            // Any non-INNER mode uses the outer banner layout. INNER and null use the slider
            // layout, whose alphaView is hidden for null and shown for INNER.
            if (section.getDisplayMode() != null && !section.getDisplayMode().equalsIgnoreCase("INNER")) {
                view = LayoutInflater.from(activity).inflate(R.layout.item_showcase_slide_outter_banner, parent, false);
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.item_showcase_slider, parent, false);
                if (section.getDisplayMode() == null) {
                    view.findViewById(R.id.alphaView).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.alphaView).setVisibility(View.VISIBLE);
                }
            }
            if (section.hasSpacing() != null && section.hasSpacing()) {
                view.setPadding(itemPadding, 0, itemPadding, 0);
            } else {
                view.setPadding(itemPadding, 0, itemPadding, 0);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            // Only OUTER sets an explicit image height: with a screen width of 1080 it is 1080 by
            // default, 720 for HORIZONTAL_RECTANGLE and 1440 for VERTICAL_RECTANGLE.
            if (section.getDisplayMode() != null && section.getDisplayMode().equalsIgnoreCase("OUTER")) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getScreenWidth(activity));
                if (section.getImageRatio().equals("HORIZONTAL_RECTANGLE")) {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getScreenWidth(activity) / 3 * 2);
                } else if (section.getImageRatio().equals("VERTICAL_RECTANGLE")) {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getScreenWidth(activity) / 3 * 4);
                }
                imageView.setLayoutParams(params);
            }
            BelritoTextView titleView = (BelritoTextView) view.findViewById(R.id.itemTitleTv);
            BelritoTextView priceView = (BelritoTextView) view.findViewById(R.id.priceTv);
            BelritoTextView salePriceView = (BelritoTextView) view.findViewById(R.id.salePriceTv);
            LinearLayout bottomLy = (LinearLayout) view.findViewById(R.id.buttomLy);
            LinearLayout priceLy = (LinearLayout) view.findViewById(R.id.priceLy);
            BelritoTextView stockTv = (BelritoTextView) view.findViewById(R.id.stockTv);
            ViewHelpers.applyFont(FontStyle.DEFAULT, activity, stockTv, activity);
            titleView.applyFont(activity, AppUtils.getFontResId(activity, FontStyle.LIGHT.toString()));
            titleView.setSpacing(0.125F);
            priceView.applyFont(activity, AppUtils.getFontResId(activity, FontStyle.LIGHT.toString()));
            priceView.setSpacing(0.125F);
            salePriceView.applyFont(activity, AppUtils.getFontResId(activity, FontStyle.LIGHT.toString()));
            salePriceView.setSpacing(0.125F);
            priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            View shadowView = view.findViewById(R.id.shadowView);
            // Only layouts that contain shadowView get one, sized to a quarter of
            // AppUtils.getScreenHeight and pinned to the bottom of the page.
            if (shadowView != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getScreenHeight(activity) / 4);
                params.gravity = Gravity.BOTTOM;
                shadowView.setLayoutParams(params);
            }
            if (item.getType().equals("CATEGORY")) {
                Category category = ApiHelper.getCategory(Realm.getDefaultInstance(), item.getId());
                // Even when the record is missing, the page must be added to parent and returned,
                // because isViewFromObject matches pages by identity. This early return skips the
                // click listener and image load.
                if (category == null) {
                    parent.addView(view);
                    return view;
                }
                if (!TextUtils.isEmpty(category.getName()) && section.isNameVisible()) {
                    titleView.setText(category.getName());
                } else {
                    titleView.setVisibility(View.GONE);
                }
                priceLy.setVisibility(View.GONE);
                if (!section.isNameVisible()) {
                    bottomLy.setVisibility(View.GONE);
                }
                stockTv.setVisibility(View.GONE);
            } else if (item.getType().equals("PRODUCT")) {
                Product product = ApiHelper.getProduct(Realm.getDefaultInstance(), item.getId());
                if (product == null) {
                    parent.addView(view);
                    return view;
                }
                if (!TextUtils.isEmpty(product.getName()) && section.isNameVisible()) {
                    titleView.setText(product.getName());
                } else {
                    titleView.setVisibility(View.GONE);
                }
                if (section.isPriceVisible() && !TextUtils.isEmpty(product.getPrice())) {
                    priceView.setText(product.getPrice());
                    // Sale price colour here: white for INNER or a null mode, and base_dark_pink
                    // or color_69 for other modes depending on whether a regular price shows.
                    // createMultipleBanner treats a null mode the opposite way.
                    if (section.getDisplayMode() != null && !section.getDisplayMode().equalsIgnoreCase("INNER")) {
                        salePriceView.setTextColor(activity.getResources().getColor(R.color.base_dark_pink));
                    } else {
                        salePriceView.setTextColor(activity.getResources().getColor(R.color.base_white));
                    }
                } else {
                    priceView.setVisibility(View.GONE);
                    if (section.getDisplayMode() != null && !section.getDisplayMode().equalsIgnoreCase("INNER")) {
                        salePriceView.setTextColor(activity.getResources().getColor(R.color.color_69));
                    } else {
                        salePriceView.setTextColor(activity.getResources().getColor(R.color.base_white));
                    }
                }
                if (section.isPriceVisible() && !TextUtils.isEmpty(product.getSalePrice())) {
                    salePriceView.setText(product.getSalePrice());
                } else {
                    salePriceView.setVisibility(View.GONE);
                }
                if (!section.isPriceVisible()) {
                    priceLy.setVisibility(View.GONE);
                }
                if (!section.isPriceVisible() && !section.isNameVisible()) {
                    bottomLy.setVisibility(View.GONE);
                }
                Boolean inventoryFlag = ApiHelper.getAppConfig(Realm.getDefaultInstance()).isSoldOutEnabled();
                if (inventoryFlag != null && inventoryFlag && AppUtils.filterAvailableVariants(product.getVariants()).size() < 1) {
                    stockTv.setVisibility(View.VISIBLE);
                    stockTv.setBackgroundColor(activity.getResources().getColor(R.color.color_39));
                    stockTv.setTextColor(Color.WHITE);
                    ViewHelpers.setTextFromResource(BelritoApplication.instance.getResources(),
                            R.string.product_list_text_sold_out, stockTv);
                } else {
                    stockTv.setVisibility(View.GONE);
                }
            } else {
                // For non-product, non-category items an empty title hides the whole bottom bar,
                // not just the title.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    titleView.setText(item.getTitle());
                } else {
                    bottomLy.setVisibility(View.GONE);
                }
                if (!section.isNameVisible()) {
                    bottomLy.setVisibility(View.GONE);
                }
                stockTv.setVisibility(View.GONE);
            }
            // The listener is cleared when items are not clickable, so a page never keeps a
            // handler it should not have.
            if (section.isItemClickable()) {
                view.setOnClickListener(v -> onItemClicked(ShowcaseBuilder.this, item));
            } else {
                view.setOnClickListener(null);
            }
            new GradientDrawable().setShape(GradientDrawable.RECTANGLE);
            // The page is attached before the image request starts. The request goes through the
            // adapter's context, while the fallback icon goes through the activity.
            parent.addView(view);
            if (item.getImage() != null) {
                if (!section.getImageRatio().equals("HORIZONTAL_RECTANGLE")) {
                    section.getImageRatio().equals("VERTICAL_RECTANGLE");
                }
                DrawableTypeRequest<String> request = Glide.with(context).load(item.getImage().getUrl());
                request.placeholder(R.drawable.no_product_icon).error(R.drawable.no_product_icon);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.dontAnimate();
                request.into(imageView);
            } else {
                ViewHelpers.loadDrawable(R.drawable.no_product_icon, Glide.with(activity), imageView);
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Pages for the SLIDER section. Because getPageWidth is 0.85, each page is narrower than the
     * pager. The pager's fixed height in the constructor uses the same 0.85-based formula as OUTER
     * image heights here.
     */
    public class SliderPagerAdapter extends PagerAdapter {
        public ShowcaseSection section;
        public Context context;

        public SliderPagerAdapter(Context context, ShowcaseSection section) {
            this.section = section;
            this.context = context;
        }

        @Override
        public void destroyItem(ViewGroup parent, int position, Object object) {
            parent.removeView((View) object);
        }

        @Override
        public int getCount() {
            // As in BannerPagerAdapter, an invalid Realm list gives 0 pages.
            if (section.getItems() != null && section.getItems().isValid()) {
                return section.getItems().size();
            }
            return 0;
        }

        @Override
        public Object instantiateItem(ViewGroup parent, int position) {
            ProductItem item = (ProductItem) section.getItems().get(position);
            View view;
            if (section.getDisplayMode() != null && !section.getDisplayMode().equalsIgnoreCase("INNER")) {
                view = LayoutInflater.from(activity).inflate(R.layout.item_showcase_slide_outter_banner, parent, false);
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.item_showcase_slider, parent, false);
                if (section.getDisplayMode() == null) {
                    view.findViewById(R.id.alphaView).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.alphaView).setVisibility(View.VISIBLE);
                }
            }
            // Page padding, traced: full width with spacing gives left and bottom padding, plus
            // top padding when the header is hidden. Not full width with spacing gives only right
            // padding, which forms the gap to the next page. A null isFullWidth or hasSpacing, or
            // spacing off, gives no padding.
            if (section.isFullWidth() != null && section.hasSpacing() != null && section.isFullWidth() && section.hasSpacing()) {
                if (section.isHeaderVisible()) {
                    view.setPadding(padding, 0, 0, padding);
                } else {
                    view.setPadding(padding, padding, 0, padding);
                }
            } else if (section.isFullWidth() != null && !section.isFullWidth() && section.hasSpacing() != null && section.hasSpacing()) {
                view.setPadding(0, 0, padding, 0);
            } else {
                view.setPadding(0, 0, 0, 0);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            // OUTER image height with a screen width of 1080: not full width gives (0 + 1080) *
            // 0.85 / 2.0 = 459. Full width with padding 30 gives (60 + 1080) * 0.85 / 2.0 = 484.
            // This matches the pager height set for the section.
            int startPadding = section.isFullWidth() != null && section.isFullWidth() ? padding : 0;
            if (section.getDisplayMode() != null && section.getDisplayMode().equalsIgnoreCase("OUTER")) {
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) ((startPadding * 2 + AppUtils.getScreenWidth(activity)) * 0.85 / 2.0)));
            }
            BelritoTextView titleView = (BelritoTextView) view.findViewById(R.id.itemTitleTv);
            BelritoTextView priceView = (BelritoTextView) view.findViewById(R.id.priceTv);
            BelritoTextView salePriceView = (BelritoTextView) view.findViewById(R.id.salePriceTv);
            LinearLayout bottomLy = (LinearLayout) view.findViewById(R.id.buttomLy);
            LinearLayout priceLy = (LinearLayout) view.findViewById(R.id.priceLy);
            BelritoTextView stockTv = (BelritoTextView) view.findViewById(R.id.stockTv);
            ViewHelpers.applyFont(FontStyle.DEFAULT, activity, stockTv, activity);
            // Slider text uses the medium font with 0.125 spacing. BannerPagerAdapter uses the
            // light font for the same views.
            titleView.applyFont(activity, AppUtils.getFontResId(activity, FontStyle.MEDIUM.toString()));
            titleView.setSpacing(0.125F);
            priceView.applyFont(activity, AppUtils.getFontResId(activity, FontStyle.MEDIUM.toString()));
            priceView.setSpacing(0.125F);
            salePriceView.applyFont(activity, AppUtils.getFontResId(activity, FontStyle.MEDIUM.toString()));
            salePriceView.setSpacing(0.125F);
            priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (item.getType().equals("CATEGORY")) {
                Category category = ApiHelper.getCategory(Realm.getDefaultInstance(), item.getId());
                // A missing record still returns the attached page, as isViewFromObject requires,
                // without a listener or image.
                if (category == null) {
                    parent.addView(view);
                    return view;
                }
                if (!TextUtils.isEmpty(category.getName()) && section.isNameVisible()) {
                    titleView.setText(category.getName());
                } else {
                    titleView.setVisibility(View.GONE);
                }
                priceLy.setVisibility(View.GONE);
                if (!section.isNameVisible()) {
                    bottomLy.setVisibility(View.GONE);
                }
                stockTv.setVisibility(View.GONE);
            } else if (item.getType().equals("PRODUCT")) {
                Product product = ApiHelper.getProduct(Realm.getDefaultInstance(), item.getId());
                if (product == null) {
                    parent.addView(view);
                    return view;
                }
                if (!TextUtils.isEmpty(product.getName()) && section.isNameVisible()) {
                    titleView.setText(product.getName());
                } else {
                    titleView.setVisibility(View.GONE);
                }
                if (section.isPriceVisible() && !TextUtils.isEmpty(product.getPrice())) {
                    priceView.setText(product.getPrice());
                    // The colour rule is the same as BannerPagerAdapter's: white for INNER or a
                    // null mode, and pink or color_69 otherwise.
                    if (section.getDisplayMode() != null && !section.getDisplayMode().equalsIgnoreCase("INNER")) {
                        salePriceView.setTextColor(activity.getResources().getColor(R.color.base_dark_pink));
                    } else {
                        salePriceView.setTextColor(activity.getResources().getColor(R.color.base_white));
                    }
                } else {
                    priceView.setVisibility(View.GONE);
                    if (section.getDisplayMode() != null && !section.getDisplayMode().equalsIgnoreCase("INNER")) {
                        salePriceView.setTextColor(activity.getResources().getColor(R.color.color_69));
                    } else {
                        salePriceView.setTextColor(activity.getResources().getColor(R.color.base_white));
                    }
                }
                if (section.isPriceVisible() && !TextUtils.isEmpty(product.getSalePrice())) {
                    salePriceView.setText(product.getSalePrice());
                } else {
                    salePriceView.setVisibility(View.GONE);
                }
                if (!section.isPriceVisible()) {
                    priceLy.setVisibility(View.GONE);
                }
                if (!section.isPriceVisible() && !section.isNameVisible()) {
                    bottomLy.setVisibility(View.GONE);
                }
                Boolean inventoryFlag = ApiHelper.getAppConfig(Realm.getDefaultInstance()).isSoldOutEnabled();
                if (inventoryFlag != null && inventoryFlag && AppUtils.filterAvailableVariants(product.getVariants()).size() < 1) {
                    stockTv.setVisibility(View.VISIBLE);
                    stockTv.setBackgroundColor(activity.getResources().getColor(R.color.color_39));
                    stockTv.setTextColor(Color.WHITE);
                    ViewHelpers.setTextFromResource(BelritoApplication.instance.getResources(),
                            R.string.product_list_text_sold_out, stockTv);
                } else {
                    stockTv.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(item.getTitle())) {
                    titleView.setText(item.getTitle());
                } else {
                    titleView.setVisibility(View.GONE);
                }
                if (!section.isNameVisible()) {
                    bottomLy.setVisibility(View.GONE);
                }
                priceLy.setVisibility(View.GONE);
                stockTv.setVisibility(View.GONE);
            }
            // The listener is set only for clickable sections and is never cleared here.
            if (section.isItemClickable()) {
                view.setOnClickListener(v -> onItemClicked(ShowcaseBuilder.this, item));
            }
            // The placeholder is a bare rectangle GradientDrawable, so no product icon shows while
            // loading. no_product_icon appears only when the load fails or the item has no image.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            parent.addView(view);
            if (item.getImage() != null) {
                DrawableTypeRequest<String> request = Glide.with(context).load(item.getImage().getUrl());
                request.dontAnimate();
                request.placeholder(drawable);
                request.error(R.drawable.no_product_icon);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.dontAnimate();
                request.into(imageView);
            } else {
                ViewHelpers.loadDrawable(R.drawable.no_product_icon, Glide.with(activity), imageView);
            }
            return view;
        }

        @Override
        public float getPageWidth(int position) {
            return 0.85F;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Circular item thumbnails for CIRCLE sections. Which views are shown is decided once per
     * holder in onCreateViewHolder; their text is filled in onBindViewHolder.
     */
    public class CircleAdapter extends RecyclerView.Adapter {

        /** The builder whose onItemClicked the item clicks go to (CircleItemClickHandler). */
        public ShowcaseBuilder builder = ShowcaseBuilder.this;
        public ShowcaseSection section;
        /**
         * items holds the section's list as it was at construction, and binding and counting read
         * from it.
         */
        public RealmList<ProductItem> items;

        public CircleAdapter(ShowcaseSection section) {
            this.section = section;
            items = section.getItems();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_showcase_circle, parent, false);

            boolean hasProduct = false;
            for (ProductItem item : (RealmList<ProductItem>) section.getItems()) {
                if (item.getType().equals("PRODUCT")) {
                    hasProduct = true;
                    break;
                }
            }
            if (section.isPriceVisible() && hasProduct) {
                view.findViewById(R.id.itemSalePriceTv).setVisibility(View.VISIBLE);
                view.findViewById(R.id.itemPriceTv).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.itemSalePriceTv).setVisibility(View.GONE);
                view.findViewById(R.id.itemPriceTv).setVisibility(View.GONE);
            }
            if (section.isNameVisible()) {
                view.findViewById(R.id.itemTitleTv).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.itemTitleTv).setVisibility(View.GONE);
            }
            return new CircleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CircleViewHolder circleHolder = (CircleViewHolder) holder;
            ProductItem item = items.get(position);
            String type = item.getType();
            //set image
            if (item.getImage() != null && item.getImage().getUrl() != null) {
                DrawableTypeRequest<String> request = Glide.with(activity).load(item.getImage().getUrl());
                request.bitmapTransform(new CircleTransformation(activity));
                request.dontAnimate();
                request.placeholder(R.drawable.no_product_icon).error(R.drawable.no_product_icon);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(circleHolder.image);
            } else {
                DrawableTypeRequest<Integer> request = Glide.with(activity).load(R.drawable.no_product_icon);
                request.bitmapTransform(new CircleTransformation(activity));
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(circleHolder.image);
            }

            // A found product's price text is filled even when the section hides prices, since
            // visibility was already fixed when the holder was created. Empty values are bound as
            // empty strings, so recycled holders never keep stale text here.
            if (type.equals("PRODUCT")) {
                Product product = ApiHelper.getProduct(Realm.getDefaultInstance(), item.getId());
                if (product == null) {
                    return;
                }
                if (!TextUtils.isEmpty(product.getName())) {
                    circleHolder.titleView.setText(product.getName());
                } else {
                    circleHolder.titleView.setText("");
                }

                if (!TextUtils.isEmpty(product.getPrice())) {
                    circleHolder.priceView.setText(product.getPrice());
                    circleHolder.salePriceView.setTextColor(activity.getResources().getColor(R.color.base_dark_pink));
                } else {
                    circleHolder.priceView.setText("");
                    circleHolder.salePriceView.setTextColor(activity.getResources().getColor(R.color.color_69));
                }

                if (!TextUtils.isEmpty(product.getSalePrice())) {
                    circleHolder.salePriceView.setText(product.getSalePrice());
                } else {
                    circleHolder.salePriceView.setText("");
                }

                Boolean inventoryFlag = ApiHelper.getAppConfig(Realm.getDefaultInstance()).isSoldOutEnabled();

                // Sold out means the config flag is true and AppUtils.filterAvailableVariants
                // returns no variants. A null flag hides the label.
                if (inventoryFlag != null && inventoryFlag) {
                    if (AppUtils.filterAvailableVariants(product.getVariants()).size() < 1) {
                        circleHolder.stockView.setVisibility(View.VISIBLE);
                        circleHolder.stockView.setBackgroundColor(activity.getResources().getColor(R.color.color_39));
                        circleHolder.stockView.setTextColor(Color.WHITE);
                        ViewHelpers.setTextFromResource(BelritoApplication.instance.getResources(),
                                R.string.product_list_text_sold_out, circleHolder.stockView);

                    } else {
                        circleHolder.stockView.setVisibility(View.GONE);
                    }
                } else {
                    circleHolder.stockView.setVisibility(View.GONE);

                }

            } else if (type.equals("CATEGORY")) {
                Category category = ApiHelper.getCategory(Realm.getDefaultInstance(), item.getId());
                if (category == null) {
                    return;
                }
                if (!TextUtils.isEmpty(category.getName())) {
                    circleHolder.titleView.setText(category.getName());
                } else {
                    circleHolder.titleView.setText("");
                }
                circleHolder.priceView.setText("");
                circleHolder.salePriceView.setText("");
                circleHolder.stockView.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(item.getTitle())) {
                    circleHolder.titleView.setText(item.getTitle());
                } else {
                    circleHolder.titleView.setText("");
                }
                circleHolder.priceView.setText("");
                circleHolder.salePriceView.setText("");
                circleHolder.stockView.setVisibility(View.GONE);
            }
            if (section.isItemClickable()) {
                // The CircleItemClickHandler gets this adapter and the item. When the section is
                // not clickable the listener is not cleared, so a recycled holder may keep its
                // earlier one.
                circleHolder.layoutRoot.setOnClickListener(new CircleItemClickHandler(this, item));
            }
            ApiHelper.getAppConfig(Realm.getDefaultInstance()).isSoldOutEnabled();
        }

        @Override
        public int getItemCount() {
            int count = 0;
            try {
                if (items != null) {
                    count = items.size();
                }
            } catch (Exception e) {
            }
            return count;
        }

        /**
         * Looks up the circle item's views and fixes its square size once, at creation, from the
         * section's spacing and width flags.
         */
        public class CircleViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public View layoutRoot;
            public RelativeLayout rootLayout;
            public BelritoTextView titleView;
            public BelritoTextView priceView;
            public BelritoTextView salePriceView;
            public BelritoTextView stockView;

            public CircleViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.item_img);
                layoutRoot = itemView.findViewById(R.id.layout);
                rootLayout = (RelativeLayout) itemView.findViewById(R.id.rootLy);
                titleView = (BelritoTextView) itemView.findViewById(R.id.itemTitleTv);
                priceView = (BelritoTextView) itemView.findViewById(R.id.itemPriceTv);
                priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                salePriceView = (BelritoTextView) itemView.findViewById(R.id.itemSalePriceTv);
                ViewHelpers.applyFont(FontStyle.MEDIUM, activity, titleView, activity);
                ViewHelpers.applyFont(FontStyle.LIGHT, activity, salePriceView, activity);
                ViewHelpers.applyFont(FontStyle.LIGHT, activity, priceView, activity);
                stockView = (BelritoTextView) itemView.findViewById(R.id.stockTv);
                ViewHelpers.applyFont(FontStyle.DEFAULT, activity, stockView, activity);

                int circlePadding = 0;
                // This local padding hides the outer field, which is read explicitly as
                // ShowcaseBuilder.this.padding only for full-width sections.
                int padding = 0;
                if (section.hasSpacing() != null && section.hasSpacing()) {
                    circlePadding = AppUtils.dpToPx(activity, 8);
                }
                if (section.isFullWidth() != null && section.isFullWidth()) {
                    padding = ShowcaseBuilder.this.padding;
                }
                // Item side length, traced with dpToPx(4) = 12, dpToPx(8) = 24, padding 30 and a
                // screen width of 1080. No spacing, not full width: (1080 - 96 - 0) / 4 - 0 = 246.
                // Spacing and full width: (1080 - 96 - 192) / 4 - 60 / 4 = 198 - 15 = 183. The
                // formula fits about four circles per screen width.
                int size = (AppUtils.getScreenWidth(activity) - (AppUtils.dpToPx(activity, 4) * 8) - (circlePadding * 4 * 2)) / 4 - (padding * 2) / 4;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
                params.setMargins(circlePadding, 0, circlePadding, 0);
                rootLayout.setLayoutParams(params);
            }
        }

    }

    /**
     * Fixed-size thumbnails in a horizontal list. The activity field here hides the outer one, and
     * all item sizes are computed once in the constructor.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter {

        public RealmList<ProductItem> items;
        public FragmentActivity activity;
        public ShowcaseSection section;
        public int itemWidth, itemHeight;
        public int itemMargin;

        public HorizontalAdapter(FragmentActivity activity, ShowcaseSection section) {
            this.activity = activity;
            this.section = section;
            items = section.getItems();
            // Here margin is dpToPx(5), used only in the width formula. itemMargin is the actual
            // right margin between images, dpToPx(5) with spacing and 0 without.
            int margin = AppUtils.dpToPx(this.activity, 5);
            int padding = 0;
            if (this.section.isFullWidth() != null && this.section.isFullWidth()) {
                padding = ShowcaseBuilder.this.padding;
            }
            if (this.section.hasSpacing() != null && this.section.hasSpacing()) {
                itemMargin = AppUtils.dpToPx(this.activity, 5);
            } else {
                itemMargin = 0;
            }
            // The size string scales how many items fit on screen, roughly 4 minus the factor:
            // SMALL 0.75 (about 3.25 items), MEDIUM 1.25 (2.75) and LARGE 1.75 (2.25). A null or
            // unknown size keeps 0.75.
            double imageFactor = 0.75;
            if (this.section.getSize() != null) {
                switch (this.section.getSize()) {
                    case "SMALL":
                        imageFactor = 0.75;
                        break;
                    case "MEDIUM":
                        imageFactor = 1.25;
                        break;
                    case "LARGE":
                        imageFactor = 1.75;
                        break;
                }
            }

            // Width, traced with a screen width of 1080, no full width, margin 15 and itemMargin
            // 15 (15 / 2 = 7): SMALL gives 1080 / 3.25 - 37 = 295, MEDIUM 1080 / 2.75 - 37 = 355,
            // LARGE 1080 / 2.25 - 37 = 443. For width 295 the height is 295 for SQUARE, (295 / 2)
            // * 3 = 441 for VERTICAL_RECTANGLE, and (295 / 3) * 2 = 196 otherwise.
            if (this.section.getImageRatio().equals("SQUARE")) {
                itemWidth = (int) ((AppUtils.getScreenWidth(activity) - (padding * 2)) / (4.0 - imageFactor) - ((margin * 2) + (itemMargin / 2)));
                itemHeight = itemWidth;
            } else if (this.section.getImageRatio().equals("VERTICAL_RECTANGLE")) {
                itemWidth = (int) ((AppUtils.getScreenWidth(activity) - (padding * 2)) / (4.0 - imageFactor) - ((margin * 2) + (itemMargin / 2)));
                itemHeight = (itemWidth / 2) * 3;
            } else {
                itemWidth = (int) ((AppUtils.getScreenWidth(activity) - (padding * 2)) / (4.0 - imageFactor) - ((margin * 2) + (itemMargin / 2)));
                itemHeight = (itemWidth / 3) * 2;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_showcase_horizantal, parent, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            LinearLayout rootLy = (LinearLayout) view.findViewById(R.id.rootLy);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            layoutParams.setMargins(0, 0, itemMargin, 0);
            imageView.setLayoutParams(layoutParams);
            BelritoTextView titleTextView = (BelritoTextView) view.findViewById(R.id.itemTitleTv);
            titleTextView.setWidth(itemWidth);
            if (section.isNameVisible()) {
                view.findViewById(R.id.itemTitleTv).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.itemTitleTv).setVisibility(View.GONE);
            }
            return new HorizontalViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final HorizontalViewHolder horizontalHolder = (HorizontalViewHolder) holder;
            ProductItem item = items.get(position);
            String type = item.getType();
            //set image
            String imageUrl = null;
            if (item.getImage() != null && item.getImage().getUrl() != null) {
                imageUrl = item.getImage().getUrl();
            }
            if (imageUrl != null) {
                DrawableTypeRequest<String> request = Glide.with(activity).fromString();
                request.load(imageUrl);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.dontAnimate();
                request.placeholder(R.drawable.no_product_icon).error(R.drawable.no_product_icon);
                request.centerCrop();
                request.into(horizontalHolder.image);
            } else {
                DrawableTypeRequest<Integer> request = Glide.with(activity).load(R.drawable.no_product_icon);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(horizontalHolder.image);
            }

            if (type.equals("PRODUCT")) {
                Product product = ApiHelper.getProduct(Realm.getDefaultInstance(), item.getId());
                if (product == null) {
                    return;
                }
                if (!TextUtils.isEmpty(product.getName())) {
                    horizontalHolder.titleView.setText(product.getName());
                } else {
                    horizontalHolder.titleView.setText("");
                }

                // Without a price, or with prices hidden, the regular price becomes INVISIBLE
                // rather than GONE, so it keeps its space in the row. The sale price switches to
                // color_69.
                if (!TextUtils.isEmpty(product.getPrice()) && section.isPriceVisible()) {
                    horizontalHolder.priceView.setText(product.getPrice());
                    horizontalHolder.priceView.setVisibility(View.VISIBLE);
                    horizontalHolder.salePriceView.setTextColor(activity.getResources().getColor(R.color.base_dark_pink));
                } else {
                    horizontalHolder.priceView.setText("");
                    horizontalHolder.priceView.setVisibility(View.INVISIBLE);
                    horizontalHolder.salePriceView.setTextColor(activity.getResources().getColor(R.color.color_69));
                }
                // The sale price text is filled regardless of isPriceVisible. Its visibility was
                // decided once in the holder constructor.
                if (!TextUtils.isEmpty(product.getSalePrice())) {
                    horizontalHolder.salePriceView.setText(product.getSalePrice());
                } else {
                    horizontalHolder.salePriceView.setText("");
                }

                Boolean inventoryFlag = ApiHelper.getAppConfig(Realm.getDefaultInstance()).isSoldOutEnabled();

                if (inventoryFlag != null && inventoryFlag) {
                    if (AppUtils.filterAvailableVariants(product.getVariants()).size() < 1) {
                        horizontalHolder.stockView.setVisibility(View.VISIBLE);
                        horizontalHolder.stockView.setBackgroundColor(activity.getResources().getColor(R.color.color_39));
                        horizontalHolder.stockView.setTextColor(Color.WHITE);
                        ViewHelpers.setTextFromResource(BelritoApplication.instance.getResources(),
                                R.string.product_list_text_sold_out, horizontalHolder.stockView);
                    } else {
                        horizontalHolder.stockView.setVisibility(View.GONE);
                    }
                } else {
                    horizontalHolder.stockView.setVisibility(View.GONE);
                }
            } else if (type.equals("CATEGORY")) {
                // Category items clear price and stock before the lookup, so even when the
                // category is missing those views do not keep a previous product's values.
                horizontalHolder.priceView.setText("");
                horizontalHolder.stockView.setVisibility(View.GONE);
                horizontalHolder.salePriceView.setText("");
                Category category = ApiHelper.getCategory(Realm.getDefaultInstance(), item.getId());
                if (category == null) {
                    return;
                }
                if (!TextUtils.isEmpty(category.getName())) {
                    horizontalHolder.titleView.setText(category.getName());
                } else {
                    horizontalHolder.titleView.setText("");
                }
            } else {
                horizontalHolder.stockView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getTitle())) {
                    horizontalHolder.titleView.setText(item.getTitle());
                } else {
                    horizontalHolder.titleView.setText("");
                }
                horizontalHolder.priceView.setText("");
                horizontalHolder.salePriceView.setText("");
            }
            if (section.isItemClickable()) {
                // A lambda listener routes taps to onItemClicked. It is set only for clickable
                // sections and is not cleared otherwise.
                horizontalHolder.itemView.setOnClickListener(view -> onItemClicked(ShowcaseBuilder.this, item));
            }
        }

        @Override
        public int getItemCount() {
            // A null or no-longer-valid Realm list counts as 0 items.
            if (items != null && items.isValid()) {
                return items.size();
            }
            return 0;
        }

        /**
         * Looks up the horizontal item's views and fixes which of them are visible, per section,
         * at creation.
         */
        public class HorizontalViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public BelritoTextView stockView;
            public BelritoTextView titleView;
            public BelritoTextView priceView;
            public LinearLayout bottomLayout;
            public BelritoTextView salePriceView;

            public HorizontalViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.imageView);
                stockView = (BelritoTextView) itemView.findViewById(R.id.stockTv);
                ViewHelpers.applyFont(FontStyle.DEFAULT, activity, stockView, activity);
                titleView = (BelritoTextView) itemView.findViewById(R.id.itemTitleTv);
                priceView = (BelritoTextView) itemView.findViewById(R.id.itemPriceTv);
                bottomLayout = (LinearLayout) itemView.findViewById(R.id.bottom_layout);

                // HORIZONTAL_RECTANGLE uses a separate sale-price view in the layout. Every other
                // ratio uses itemSalePriceTv, and onBindViewHolder writes to whichever one is
                // chosen here.
                if (section.getImageRatio().equals("HORIZONTAL_RECTANGLE")) {
                    salePriceView = (BelritoTextView) itemView.findViewById(R.id.itemHorizantalSalePriceTv);
                } else {
                    salePriceView = (BelritoTextView) itemView.findViewById(R.id.itemSalePriceTv);
                }
                // Like CircleAdapter, every holder scans all items for a product. Both price views
                // are shown only when prices are on and at least one product exists.
                boolean hasProduct = false;
                for (ProductItem item : (RealmList<ProductItem>) section.getItems()) {
                    if (item.getType().equals("PRODUCT")) {
                        hasProduct = true;
                        break;
                    }
                }
                if (section.isPriceVisible() && hasProduct) {
                    salePriceView.setVisibility(View.VISIBLE);
                    priceView.setVisibility(View.VISIBLE);
                } else {
                    salePriceView.setVisibility(View.GONE);
                    priceView.setVisibility(View.GONE);
                }
                ViewHelpers.applyFont(FontStyle.MEDIUM, activity, titleView, activity);
                ViewHelpers.applyFont(FontStyle.LIGHT, activity, priceView, activity);
                ViewHelpers.applyFont(FontStyle.LIGHT, activity, salePriceView, activity);
                priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The bottom bar stays visible when either the name or the price is on, and is
                // hidden when both are off.
                if (section.isPriceVisible() || section.isNameVisible()) {
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Cells for the two-column GRID section. Cell size comes from the column count and the spacing
     * chosen in the constructor, and GridSpacingItemDecoration receives the same spacing.
     */
    public class GridAdapter extends RecyclerView.Adapter {

        /** The builder whose onItemClicked the item clicks go to (GridItemClickHandler). */
        public ShowcaseBuilder builder = ShowcaseBuilder.this;
        public ShowcaseSection section;

        public FragmentActivity activity;

        public RealmList<ProductItem> items;

        public int columns;

        public int spacing;

        public GridAdapter(FragmentActivity activity, ShowcaseSection section, int columns, int spacing) {
            this.section = section;
            this.activity = activity;
            this.items = section.getItems();
            this.columns = columns;
            this.spacing = spacing;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_showcase_grid, parent, false);

            // The cell width comes from ViewHelpers.calculateSize with columns + 1, the spacing,
            // the screen width and columns. The image height derives from it: for a width of 500,
            // SQUARE or an unknown ratio gives 500, HORIZONTAL_RECTANGLE gives (500 / 3) * 2 =
            // 332, and VERTICAL_RECTANGLE gives (500 / 2) * 3 = 750.
            int width = ViewHelpers.calculateSize(columns + 1, spacing, AppUtils.getScreenWidth(activity), columns);

            int imageHeight = width;
            if (!section.getImageRatio().equals("SQUARE")) {
                if (section.getImageRatio().equals("HORIZONTAL_RECTANGLE")) {
                    imageHeight = (width / 3) * 2;
                } else if (section.getImageRatio().equals("VERTICAL_RECTANGLE")) {
                    imageHeight = (width / 2) * 3;
                }
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, imageHeight);
            // Cells get the bordered item_grid_bg background and 1-pixel image margins when
            // spacing is on, or when the item count is odd. That odd case is the one where the
            // constructor sets spacing to 0, so the border separates the cells instead.
            if ((section.hasSpacing() != null && section.hasSpacing()) || (section.getItems() != null && section.getItems().size() % 2 != 0)) {
                view.setBackground(activity.getResources().getDrawable(R.drawable.item_grid_bg));
                imageParams.setMargins(1, 1, 1, 1);
            }
            view.findViewById(R.id.item_img).setLayoutParams(imageParams);
            view.setLayoutParams(params);

            return new GridViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final GridViewHolder gridVh = (GridViewHolder) holder;
            ProductItem item = items.get(position);
            String type = item.getType();
            // Price rows show only for products in price-visible sections. bottomLayout is made
            // visible here because a holder recycled from a titleless non-product, non-category
            // item had it hidden, and nothing else shows it again.
            if (section.isPriceVisible() && type.equals("PRODUCT")) {
                gridVh.bottomLayout.setVisibility(View.VISIBLE);
                gridVh.priceLayout.setVisibility(View.VISIBLE);
            } else {
                gridVh.priceLayout.setVisibility(View.GONE);
            }

            // An item image URL is loaded with no_product_icon as placeholder and error image.
            // Otherwise the icon is loaded directly.
            if (item.getImage() != null && item.getImage().getUrl() != null) {
                DrawableTypeRequest<String> request = Glide.with(activity).load(item.getImage().getUrl());
                request.dontAnimate();
                request.placeholder(R.drawable.no_product_icon).error(R.drawable.no_product_icon);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(gridVh.image);
            } else {
                Glide.with(activity).load(R.drawable.no_product_icon).into(gridVh.image);
            }

            // For products, a missing record returns before the name-visibility and click-listener
            // steps below, so those keep the recycled holder's earlier state.
            if (type.equals("PRODUCT")) {
                Product product = ApiHelper.getProduct(Realm.getDefaultInstance(), item.getId());
                if (product == null) {
                    return;
                }
                if (!TextUtils.isEmpty(product.getName())) {
                    gridVh.titleView.setText(product.getName());
                } else {
                    gridVh.titleView.setText("");
                }

                // Without a regular price the price view is hidden and the sale price uses
                // color_69. With one, the sale price uses base_dark_pink.
                if (!TextUtils.isEmpty(product.getPrice())) {
                    gridVh.priceView.setVisibility(View.VISIBLE);
                    gridVh.priceView.setText(product.getPrice());
                    gridVh.salePriceView.setTextColor(activity.getResources().getColor(R.color.base_dark_pink));
                } else {
                    gridVh.priceView.setVisibility(View.GONE);
                    gridVh.salePriceView.setTextColor(activity.getResources().getColor(R.color.color_69));
                }
                if (!TextUtils.isEmpty(product.getSalePrice())) {
                    gridVh.salePriceView.setText(product.getSalePrice());
                } else {
                    gridVh.salePriceView.setText("");
                }

                Boolean inventoryFlag = ApiHelper.getAppConfig(Realm.getDefaultInstance()).isSoldOutEnabled();

                if (inventoryFlag != null && inventoryFlag) {
                    if (AppUtils.filterAvailableVariants(product.getVariants()).size() < 1) {
                        gridVh.stockView.setVisibility(View.VISIBLE);
                        gridVh.stockView.setBackgroundColor(activity.getResources().getColor(R.color.color_39));
                        gridVh.stockView.setTextColor(Color.WHITE);
                        ViewHelpers.setTextFromResource(BelritoApplication.instance.getResources(),
                                R.string.product_list_text_sold_out, gridVh.stockView);
                    } else {
                        gridVh.stockView.setVisibility(View.GONE);
                    }
                } else {
                    gridVh.stockView.setVisibility(View.GONE);
                }

            } else if (type.equals("CATEGORY")) {
                // Category items hide the stock label before the lookup, so a missing category
                // still never shows a stale sold-out label.
                gridVh.stockView.setVisibility(View.GONE);
                Category category = ApiHelper.getCategory(Realm.getDefaultInstance(), item.getId());
                if (category == null) {
                    return;
                }
                if (!TextUtils.isEmpty(category.getName())) {
                    gridVh.titleView.setText(category.getName());
                } else {
                    gridVh.titleView.setText("");
                }
            } else {
                // For other item types, an empty title hides the whole bottom bar. Price, sale
                // price and stock are hidden either way.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    gridVh.titleView.setText(item.getTitle());
                } else {
                    gridVh.bottomLayout.setVisibility(View.GONE);
                }
                gridVh.priceView.setVisibility(View.GONE);
                gridVh.salePriceView.setVisibility(View.GONE);
                gridVh.stockView.setVisibility(View.GONE);
            }
            // Name visibility is applied after the type branches, so it overrides any title
            // visibility set above, except on the early-return paths.
            if (!section.isNameVisible()) {
                gridVh.titleView.setVisibility(View.GONE);
            } else {
                gridVh.titleView.setVisibility(View.VISIBLE);
            }
            // The listener is replaced or cleared on every full bind, so recycled holders do not
            // keep a GridItemClickHandler from another item.
            if (section.isItemClickable()) {
                gridVh.layoutRoot.setOnClickListener(new GridItemClickHandler(this, item));
            } else {
                gridVh.layoutRoot.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as 0 items. Unlike the other adapters, validity is not checked
            // here.
            return items == null ? 0 : items.size();
        }

        /**
         * Looks up the grid cell's views once. It also gives the stock label padding from
         * dpToPx(12) and dpToPx(4), and sets fonts and the struck-through regular price.
         */
        public class GridViewHolder extends RecyclerView.ViewHolder {

            public ImageView image;
            public View layoutRoot;
            public LinearLayout bottomLayout;
            public BelritoTextView titleView;
            public BelritoTextView priceView;
            public BelritoTextView salePriceView;
            public LinearLayout priceLayout;
            public BelritoTextView stockView;

            public GridViewHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.item_img);
                layoutRoot = view.findViewById(R.id.layout);
                bottomLayout = (LinearLayout) view.findViewById(R.id.buttomLy);
                titleView = (BelritoTextView) view.findViewById(R.id.itemTitleTv);
                priceView = (BelritoTextView) view.findViewById(R.id.priceTv);
                salePriceView = (BelritoTextView) view.findViewById(R.id.salePriceTv);
                priceLayout = (LinearLayout) view.findViewById(R.id.priceLy);
                stockView = (BelritoTextView) view.findViewById(R.id.stockTv);
                ViewHelpers.applyFont(FontStyle.DEFAULT, activity, stockView, activity);
                int xPadding = AppUtils.dpToPx(activity, 12);
                int yPadding = AppUtils.dpToPx(activity, 4);
                stockView.setPadding(xPadding, yPadding, xPadding, yPadding);
                ViewHelpers.applyFont(FontStyle.MEDIUM, activity, titleView, activity);
                ViewHelpers.applyFont(FontStyle.LIGHT, activity, salePriceView, activity);
                ViewHelpers.applyFont(FontStyle.LIGHT, activity, priceView, activity);
                priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }
}
