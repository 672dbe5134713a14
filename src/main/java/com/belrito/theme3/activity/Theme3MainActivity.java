/*
 * Runs the theme's main screen: a side drawer listing the inherited menuItems, a toolbar that
 * swaps between a title and a header image, and a footer with social links and a language and
 * currency label. onCreate finds the views, shows a rating dialog and stored alerts, defers
 * adapter setup through runWhenReady, then acts on launch extras to open a product, a category or
 * the orders screen. Drawer taps go from onMenuItemClick to handleMenuItem, which logs analytics,
 * calls the inherited selectMenuItem and sets the adapter's highlight and the toolbar. EventBus
 * subscribers running on the main thread let other screens open or close the drawer, change the
 * title, reload the menu or open the cart. titleHistory works as a stack: title and category
 * events push onto it and onBackPressed pops it.
 */
package com.belrito.theme3.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.generated.outline.support.ViewHelpers;
import app.network.ApiHelper;
import app.res.AppDrawables;
import app.res.ResourceIds;
import app.res.AppStrings;
import app.shop.core.model.MenuItem;
import app.shop.core.model.AnalyticsEvent;
import app.shop.core.model.event.MenuItemSelectedEvent;
import app.shop.core.model.event.RefreshMainEvent;
import app.shop.core.model.event.LoginEvent;
import app.shop.core.model.event.CategorySelectedEvent;
import app.shop.core.model.event.SignOutEvent;
import app.shop.core.model.event.TitleChangedEvent;
import app.shop.core.model.event.MenuUpdatedEvent;
import app.shop.core.model.event.CloseMenuEvent;
import app.shop.core.model.event.OpenCartEvent;
import app.shop.core.model.event.MenuItemUpdateEvent;
import app.shop.core.model.event.OpenMenuEvent;
import app.shop.core.model.StaticMenuItem;
import app.shop.core.model.SocialMediaLink;
import app.shop.core.model.FontStyle;
import app.shop.core.model.AlertInfo;
import app.shop.core.model.AppConfig;
import app.shop.core.model.BasketItem;
import app.shop.core.model.AppLanguage;
import app.shop.core.model.ShowcaseSection;
import app.shop.core.model.ProductItem;
import app.startup.AppLoader;
import app.analytics.AnalyticsTracker;
import app.analytics.BundleBuilder;
import app.analytics.DialogHelper;
import app.main.base.util.RatingDialogListener;
import app.analytics.AppUtils;
import app.analytics.AppConstants;
import app.shop.core.util.BooleanCallback;
import app.shop.core.util.SuccessCallback;
import app.main.theme.ThemeIds;
import app.main.theme.ThemeStrings;
import app.main.theme.ThemeLayouts;
import app.main.theme.adapter.MenuAdapter;
import com.shopify.graphql.support.ID;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.util.ActivityFunction;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.RatingDialog;

import io.realm.Realm;
import io.realm.RealmList;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This class creates instance of the side menu drawer and use it to navigate through the app according
 * to the menu item selected.
 */

@ActivityFunction
public class Theme3MainActivity extends Theme3BaseActivity {

    /**
     * Rows match menuItems by position, so a click position is used directly as an index into
     * menuItems.
     */
    public ListView menuListView;
    public MenuAdapter menuAdapter;
    public DrawerLayout drawerLayout;
    public FrameLayout menuButton, backButton, chatButton, cartButton;
    public ImageView companyImage , headerImageView;
    public BelritoTextView titleView;
    /**
     * Stack of earlier toolbar titles, with the newest at the end. CategorySelectedEvent and
     * TitleChangedEvent push the current text before replacing it, and onBackPressed pops the last
     * entry back into titleView.
     */
    public ArrayList<String> titleHistory;
    /**
     * Copied from the latest CategorySelectedEvent. When back leaves the last fragment and this is
     * false, the header image takes the place of the title.
     */
    public boolean keepTitle;
    /**
     * Holds the inflated footer, which is only added when there is a link or a language or
     * currency option to show.
     */
    public LinearLayout fastActionLayout;

    /**
     * isDrawerVisible is also true while the drawer is sliding, so a partly opened drawer is
     * closed too. The null check makes this do nothing before onCreate has assigned drawerLayout.
     */
    public void closeMenuDrawer() {
        if (drawerLayout != null && drawerLayout.isDrawerVisible(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Looks up the basket screen by the key "basket" and starts it. The view argument is not used;
     * it is there so the method fits a click listener.
     */
    public void onBasketClick(View view) {
        Class destinationClass = AppUtils.findActivityClass("basket", false);
        Intent intent = new Intent(this.context, destinationClass);
        this.context.startActivity(intent);
    }

    /**
     * A MenuItem is passed to handleMenuItem. For a StaticMenuItem only the LOGOUT_MENU type does
     * anything, so other static rows just scroll. The list scrolls to the row on every path.
     */
    public void onMenuItemClick(int index) {
        if (menuItems.get(index) instanceof MenuItem) {
            handleMenuItem((MenuItem) menuItems.get(index));
            menuListView.smoothScrollToPosition(index);
        } else if (menuItems.get(index) instanceof StaticMenuItem) {
            StaticMenuItem staticMenuItem = (StaticMenuItem) menuItems.get(index);
            // The type field must be non-null, since equals is called on it.
            if (staticMenuItem.type.equals("LOGOUT_MENU")) {
                selectMenuItem(menuItems.get(index), null);
            }
        }
        menuListView.smoothScrollToPosition(index);
    }

    /**
     * Applies a drawer selection: sends the analytics event, navigates, then sets the adapter's
     * highlight and the toolbar according to the item type. Both onMenuItemClick and the login and
     * selection events come through here.
     */
    public final void handleMenuItem(MenuItem menuItem) {
        if(!TextUtils.isEmpty(menuItem.getTitle())) {
            // The tracker's shared menuEvent object is reused and its fields are overwritten on
            // every call. value is set to null so a value left from an earlier send is not carried
            // over.
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            AnalyticsEvent event = tracker.menuEvent;
            event.action = AnalyticsEvent.Action.MENU_ITEM_VIEW.toString();
            event.category = AnalyticsEvent.Category.MENU.toString();
            event.name = menuItem.getTitle();
            event.value = null;
            tracker.sendEvent(event);
        }
        // getType must return non-null; every branch below compares against it.
        String menuItemType = menuItem.getType();
        // GROUP rows only expand or collapse, so the drawer stays open for them. Every other type
        // closes the drawer and navigates through selectMenuItem.
        if (!menuItemType.equals("GROUP")) {
            closeMenuDrawer();
            selectMenuItem(menuItem ,null );
        }
        // Highlight rule, used again below: a top-level item (empty parentId) sets selectedId and
        // clears selectedChildKey. A child clears selectedId and sets selectedChildKey to parentId
        // followed by id, so parent "12" and child "7" give "127". SHOWCASE shows the header image
        // instead of a title.
        if (menuItemType.equals("SHOWCASE")) {
            if(TextUtils.isEmpty(menuItem.getParentId())) {
                menuAdapter.selectedId = menuItem.getId();
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildKey = "";
                menuAdapter.notifyDataSetChanged();
            } else {
                menuAdapter.selectedId = "";
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildKey = menuItem.getParentId() + menuItem.getId();
                menuAdapter.notifyDataSetChanged();
            }
            titleView.setVisibility(View.GONE);
            headerImageView.setVisibility(View.VISIBLE);
        } else if (menuItemType.equals("BASKET") || menuItemType.equals("MY_ORDER") ||
                menuItemType.equals("MY_ACCOUNT")
                || menuItemType.equals("GROUP") || menuItemType.equals("SHOPNEY_MESSAGE")) {
            // BASKET and SHOPNEY_MESSAGE enter this branch but match no inner case, so for them
            // only the earlier selectMenuItem call runs and the highlight and title stay as they
            // were. MY_ACCOUNT and MY_ORDER change the highlight and title only when the user is
            // logged in.
            if (menuItemType.equals("MY_ACCOUNT")) {
                if (BelritoApplication.instance.loggedIn) {
                    if(TextUtils.isEmpty(menuItem.getParentId())) {
                        menuAdapter.selectedId = menuItem.getId();
                        menuAdapter.notifyDataSetChanged();
                        menuAdapter.selectedChildKey = "";
                        menuAdapter.notifyDataSetChanged();
                    } else {
                        menuAdapter.selectedId = "";
                        menuAdapter.notifyDataSetChanged();
                        menuAdapter.selectedChildKey = menuItem.getParentId() + menuItem.getId();
                        menuAdapter.notifyDataSetChanged();
                    }
                    titleView.setVisibility(View.VISIBLE);
                    headerImageView.setVisibility(View.GONE);
                    titleView.setText(menuItem.getTitle());
                }
            } else if (menuItemType.equals("MY_ORDER")) {
                if(BelritoApplication.instance.loggedIn) {
                    if(TextUtils.isEmpty(menuItem.getParentId())) {
                        menuAdapter.selectedId = menuItem.getId();
                        menuAdapter.notifyDataSetChanged();
                        menuAdapter.selectedChildKey = "";
                        menuAdapter.notifyDataSetChanged();
                    } else {
                        menuAdapter.selectedId = "";
                        menuAdapter.notifyDataSetChanged();
                        menuAdapter.selectedChildKey = menuItem.getParentId() + menuItem.getId();
                        menuAdapter.notifyDataSetChanged();
                    }
                    titleView.setVisibility(View.VISIBLE);
                    headerImageView.setVisibility(View.GONE);
                    titleView.setText(menuItem.getTitle());
                }
            } else if (menuItemType.equals("GROUP")) {
                // Toggles this group's id in expandedGroups. Tapping the same group twice expands
                // it and then collapses it again; notifyDataSetChanged redraws the rows from the
                // set.
                if (!menuAdapter.expandedGroups.contains(menuItem.getId())) {
                    menuAdapter.expandedGroups.add(menuItem.getId());
                } else {
                    menuAdapter.expandedGroups.remove(menuItem.getId());
                }
                menuAdapter.notifyDataSetChanged();
            }
        } else {
            // Any type not named above takes the default path: the same highlight rule, with the
            // item's title shown in the toolbar.
            if(TextUtils.isEmpty(menuItem.getParentId())) {
                menuAdapter.selectedId = menuItem.getId();
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildKey = "";
                menuAdapter.notifyDataSetChanged();
            } else {
                menuAdapter.selectedId = "";
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildKey = menuItem.getParentId() + menuItem.getId();
                menuAdapter.notifyDataSetChanged();
            }
            titleView.setVisibility(View.VISIBLE);
            headerImageView.setVisibility(View.GONE);
            titleView.setText(menuItem.getTitle());
        }
    }

    /**
     * Records a menu screen view each time the drawer opens from the menu button. The
     * OpenMenuEvent handler does the same.
     */
    public void openMenuDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
        AnalyticsTracker.getInstance().trackScreen(this, AnalyticsTracker.EventType.MENU.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // There are three outcomes: a new language restarts the app, a new currency reloads
        // prices, and anything else just closes the progress dialog.
        super.onActivityResult(requestCode, resultCode, data);
        // 900 is the request code of the language and currency screen
        if (requestCode == 900 && resultCode == Activity.RESULT_OK) {
            // A non-empty languageCode starts ScanActivity and finishes this activity, so the
            // whole UI is rebuilt in the new language and no currency handling runs.
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("languageCode"))) {
                startActivity(new Intent(this, ScanActivity.class));
                finish();
            } else {
                closeMenuDrawer();
                // The progress dialog must be dismissed on every path below; each branch and
                // callback does so.
                final AlertDialog alert = AppUtils.createProgressDialog(this.context);
                alert.show();
                // update basket item prices
                if (AppUtils.hasMultipleMarkets() && data != null && !TextUtils.isEmpty(data.getStringExtra("currencyCode"))) {
                    ArrayList<String> productIds = new ArrayList<>();
                    // AppLoader adds its own ids to the list first; the basket and showcase ids
                    // are appended after them.
                    AppLoader.collectRealmHandles(productIds);
                    // The basket list is copied before it is reversed, so the application's own
                    // list keeps its order. The last basket item's id is appended first.
                    ArrayList<BasketItem> basketItems = new ArrayList<>(BelritoApplication.instance.basketItems);
                    Collections.reverse(basketItems);
                    for (BasketItem basketItem : basketItems) {
                        if (!productIds.contains(basketItem.getProductId())) {
                            productIds.add(basketItem.getProductId());
                        }
                    }
                    AppLoader.collectLocalHandles(productIds);
                    // Only showcase entries of type PRODUCT add ids. Sections with null items are
                    // skipped.
                    for (ShowcaseSection showcaseSection : ApiHelper.findShowcaseSections(Realm.getDefaultInstance())) {
                        if (showcaseSection.getItems() != null) {
                            for (ProductItem showcaseProductItem : showcaseSection.getItems()) {
                                if (showcaseProductItem.getType().equals("PRODUCT")) {
                                    if (!productIds.contains(showcaseProductItem.getProductId())) {
                                        productIds.add(showcaseProductItem.getProductId());
                                    }
                                }
                            }
                        }
                    }
                    // The callback may run off the main thread, so both outcomes switch to the UI
                    // thread. On success it refreshes the label, reports the setting change and
                    // posts RefreshMainEvent, which reopens the first menu item. On failure it
                    // shows a warning.
                    SuccessCallback callback = (success) -> {
                        if (success) {
                            runOnUiThread(() -> {
                                alert.dismiss();
                                updateCurrencyText();
                                AppUtils.handleSettingChange("currencyCode");
                                EventBus.getDefault().post(new RefreshMainEvent());
                            });
                        } else {
                            runOnUiThread(() -> {
                                alert.dismiss();
                                new DialogHelper(this.context).showWarningDialog(getString(ThemeStrings.ann_error_has_occured), getString(ThemeStrings.button_title_ok),null, false);
                            });
                        }
                    };
                    // loadProductsByIds takes ID wrappers, so each raw string id is wrapped in the
                    // same order.
                    ArrayList<ID> productEncodedIds = new ArrayList<>();
                    for(String id : productIds) {
                        productEncodedIds.add(new ID(id));
                    }
                    AppLoader.loadProductsByIds(callback, productEncodedIds);
                } else if(AppConfig.isShopneyMultiCurrencyEnabled() && data != null && !TextUtils.isEmpty(data.getStringExtra("shopneyMCSelectedCurrencyCode"))){
                    // update cart items prices
                    AppLoader.updateCurrencyRate(new BooleanCallback() {
                        @Override
                        public void onComplete(boolean success) {
                            // Runs on the UI thread, waits 500 ms, then refreshes the label, posts
                            // RefreshMainEvent and dismisses the dialog. This runs whether success
                            // is true or false.
                            Theme3MainActivity.this.runOnUiThread(() -> {
                                new Handler().postDelayed(() -> {
                                    refreshCurrency(Theme3MainActivity.this);
                                    EventBus.getDefault().post(new RefreshMainEvent());
                                    alert.dismiss();
                                }, 500);
                            });
                        }
                    });
                } else {
                    // Nothing was chosen that needs prices refreshed.
                    alert.dismiss();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The drawer is looked up again by id here rather than read from the drawerLayout field.
        DrawerLayout drawerLayout = findViewById(ThemeIds.drawer_layout);
        // An open drawer is closed first, before any back-stack handling.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // With more than one entry, popping leaves a nested screen, so the back button stays.
            // With exactly one, popping returns to the root, so the menu button comes back. With
            // none, the user is asked whether to exit.
            int fragmentStackCount = getSupportFragmentManager().getBackStackEntryCount();
            if (fragmentStackCount > 1) {
                super.onBackPressed();
                menuButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                // Restores the title that was shown before the popped screen and removes it from
                // the stack. With history ["Home","Shoes"], "Shoes" is shown and the history
                // becomes ["Home"].
                if (this.titleHistory.size() > 0) {
                    titleView.setText(this.titleHistory.get(this.titleHistory.size() - 1));
                    this.titleHistory.remove(this.titleHistory.size() - 1);
                }
            } else if (fragmentStackCount == 1) {
                super.onBackPressed();
                menuButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                // keepTitle from the last CategorySelectedEvent decides whether the root screen
                // keeps a text title or shows the header image again.
                if (!this.keepTitle) {
                    titleView.setVisibility(View.GONE);
                    headerImageView.setVisibility(View.VISIBLE);
                }
                if (this.titleHistory.size() > 0) {
                    titleView.setText(this.titleHistory.get(this.titleHistory.size() - 1));
                    this.titleHistory.remove(this.titleHistory.size() - 1);
                }
            } else {
                // ask before leaving the app
                DialogHelper dialogHelper = new DialogHelper(this.context);
                // The exit dialog uses the warning title in upper case, the exit message and the
                // warning icon. Its buttons are styled and labelled after show(), through the
                // builder's button fields.
                dialogHelper.alertBuilder = new BelritoAlertDialogBuilder(dialogHelper.context,
                        BelritoApplication.instance.getResources().getString(AppStrings.alert_title_warning).toUpperCase(),
                        BelritoApplication.instance.getResources().getString(AppStrings.application_alert_title_exit),
                        null, null, AppDrawables.warning_icon, -1);
                dialogHelper.alertBuilder.show();
                dialogHelper.applyDialogFonts();
                ViewHelpers.setTextFromResource(BelritoApplication.instance.getResources(), AppStrings.exit_button_title_yes, dialogHelper.alertBuilder.positiveButton);
                DialogHelper.applyGreenButtonStyle(dialogHelper.context, dialogHelper.alertBuilder.positiveButton);
                // Yes is green and runs dismissAndFinishAffinity. No is red and runs
                // dismissOnClick.
                dialogHelper.alertBuilder.positiveButton.setOnClickListener(dialogHelper::dismissAndFinishAffinity);
                dialogHelper.alertBuilder.positiveButton.setVisibility(View.VISIBLE);
                DialogHelper.applyRedButtonStyle(dialogHelper.context, dialogHelper.alertBuilder.negativeButton);
                // The button row fills the width, with 4 dp margins on the left, right and bottom.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(AppUtils.dpToPx(dialogHelper.context, 4), 0, AppUtils.dpToPx(dialogHelper.context, 4), AppUtils.dpToPx(dialogHelper.context, 4));
                dialogHelper.alertBuilder.buttonLayout.setLayoutParams(params);
                ViewHelpers.setTextFromResource(BelritoApplication.instance.getResources(), AppStrings.exit_button_title_no, dialogHelper.alertBuilder.negativeButton);
                dialogHelper.alertBuilder.negativeButton.setOnClickListener(dialogHelper::dismissOnClick);
                dialogHelper.alertBuilder.negativeButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: the views must be found before runWhenReady schedules
        // setupMenuAdapter, which uses menuListView. Code further down reads menuItems.get(0) and
        // casts it to MenuItem, so the list must be non-empty with a MenuItem first.
        super.onCreate(savedInstanceState);
        setContentView(ThemeLayouts.activity_main_theme3);
        // The rating dialog is built and shown on every creation, with threshold 3 and the primary
        // color passed to its builder.
        DialogHelper ratingDialogHelper = new DialogHelper(this.context);
        RatingDialog.Builder ratingBuilder = new RatingDialog.Builder(ratingDialogHelper.context);
        ratingBuilder.threshold = 3;
        ratingBuilder.primaryColor = AppUtils.getPrimaryColor();
        ratingBuilder.buttonColor = AppUtils.getPrimaryColor();
        ratingBuilder.listener = new RatingDialogListener(ratingDialogHelper);
        new RatingDialog(ratingBuilder.context, ratingBuilder).show();
        menuButton = findViewById(ThemeIds.menu_button);
        drawerLayout = findViewById(ThemeIds.drawer_layout);
        fastActionLayout = findViewById(ThemeIds.fastActionLayout);
        titleView = findViewById(ThemeIds.titleTv);
        ViewHelpers.setTextViewFontAndSpacing(FontStyle.MEDIUM, this.context, titleView, this.context, 0.075f);
        companyImage = findViewById(ThemeIds.company_image);
        LinearLayout logoutLayout = findViewById(ThemeIds.logoutLy);
        headerImageView = findViewById(ThemeIds.compIv);
        backButton = findViewById(ThemeIds.backBtn);
        RelativeLayout toolbar = findViewById(ThemeIds.toolbar);
        chatButton = findViewById(ThemeIds.chat_button);
        // This Realm instance is opened only to read the chat flag and is closed right after.
        Realm realm = Realm.getDefaultInstance();
        if(ApiHelper.findStoreSettings(realm).isChatEnabled()) {
            chatButton.setVisibility(View.VISIBLE);
        } else {
            chatButton.setVisibility(View.GONE);
        }
        realm.close();
        cartButton = findViewById(ThemeIds.cart_button);
        cartButton.setOnClickListener((view)-> {
            onBasketClick(view);
        });
        chatButton.setOnClickListener((view) -> {
            AppUtils.openChatOrLogin(this.context);
        });
        menuListView = findViewById(ThemeIds.listview);
        // Every row click goes through onMenuItemClick, including the clicks that performItemClick
        // simulates elsewhere.
        menuListView.setOnItemClickListener((parent, view, position, id) -> onMenuItemClick(position));
        titleHistory = new ArrayList<>();

        RealmList<? extends AlertInfo> alertInfos = BelritoApplication.instance.messages;
        // An alert is shown if it is ONCE and not yet shown, or if it is ALWAYS. It is marked
        // shown and saved in a transaction, even ALWAYS ones. An exception is only printed, and
        // the alert is still scheduled.
        if (alertInfos != null && alertInfos.size() > 0) {
            for (AlertInfo alertInfo : alertInfos) {
                if ((alertInfo.getDisplayType().equals("ONCE") && !alertInfo.isShown()) || alertInfo.getDisplayType().equals("ALWAYS")) {
                    Realm alertRealm = Realm.getDefaultInstance();

                    try {
                        alertRealm.beginTransaction();
                        alertInfo.setShown(true);
                        alertRealm.insertOrUpdate(alertInfo);
                        alertRealm.commitTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    alertRealm.close();
                    // show the alert after a pause of .75 seconds
                    new Handler().postDelayed(() -> AppUtils.showInfoAlert(this.context, alertInfo), 750);

                }
            }
        }
        // setupMenuAdapter is deferred through the inherited runWhenReady. Elsewhere runWhenReady
        // is called with null before menuItems is rebound to the adapter.
        runWhenReady(() -> setupMenuAdapter());
        // Inflated without attaching; the view is added to fastActionLayout only in the else
        // branch further down.
        View fastActionView = LayoutInflater.from(this.context).inflate(ThemeLayouts.layout_fast_action_theme3, fastActionLayout, false);
        View separatorView = fastActionView.findViewById(ThemeIds.seperatorV);
        BelritoTextView primarySocialTextView = fastActionView.findViewById(ThemeIds.primarySocialTv);
        BelritoTextView secondarySocialTextView = fastActionView.findViewById(ThemeIds.secondarySocialTv);
        ViewGroup fastActionParentLayout = fastActionView.findViewById(ThemeIds.fastActionParentLy);
        ImageView seperateLineImageView = fastActionView.findViewById(ThemeIds.line);

        // The first menu item's tint colors the footer separators. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if(!TextUtils.isEmpty(((MenuItem) menuItems.get(0)).getTintColor())) {
            seperateLineImageView.setColorFilter(Color.parseColor(((MenuItem) menuItems.get(0)).getTintColor()), PorterDuff.Mode.SRC_IN);
            separatorView.setBackgroundColor(Color.parseColor(((MenuItem) menuItems.get(0)).getTintColor()));
        }
        ViewHelpers.applyFont(FontStyle.MEDIUM, this.context, primarySocialTextView, this.context);
        secondarySocialTextView.applyFont(this.context, AppUtils.getFontResId(this.context, FontStyle.MEDIUM.toString()));
        primarySocialTextView.setSpacing(0.075f);
        secondarySocialTextView.setSpacing(0.075f);
        Realm linkRealm = Realm.getDefaultInstance();
        linkRealm.checkIfValid();
        // Only the first stored SocialMediaLink row is used.
        SocialMediaLink socialMediaLink = new RealmQuery<>(linkRealm, SocialMediaLink.class).findFirst();
        if (socialMediaLink != null) {
            String iconColor = ((MenuItem) menuItems.get(0)).getTintColor();
            // The runtime view type decides whether a link is bound as an image icon or as a text
            // icon, using the first menu item's tint.
            if ((View) primarySocialTextView instanceof ImageView) {
                if (socialMediaLink.getPrimaryLink() != null) {
                    socialMediaLink.bindIcon(this.context, (ImageView) (View) primarySocialTextView, socialMediaLink.getPrimaryLink(), iconColor);
                }
            } else {
                if (socialMediaLink.getPrimaryLink() != null) {
                    socialMediaLink.bindTextIcon(primarySocialTextView, socialMediaLink.getPrimaryLink(), iconColor);
                }
            }

            if ((View) secondarySocialTextView instanceof ImageView) {
                if (socialMediaLink.getSecondaryLink() != null) {
                    socialMediaLink.bindIcon(this.context, (ImageView) (View) secondarySocialTextView, socialMediaLink.getSecondaryLink(), iconColor);
                }
            } else {
                if (socialMediaLink.getSecondaryLink() != null) {
                    socialMediaLink.bindTextIcon(secondarySocialTextView, socialMediaLink.getSecondaryLink(), iconColor);
                }
            }

            socialMediaLink.bindClick(this.context, primarySocialTextView, socialMediaLink.getPrimaryLink(), null, null, null);
            socialMediaLink.bindClick(this.context, secondarySocialTextView, socialMediaLink.getSecondaryLink(), null, null, null);

            // The line between the two links stays only when both links exist.
            if (socialMediaLink.getSecondaryLink() == null || socialMediaLink.getPrimaryLink() == null) {
                seperateLineImageView.setVisibility(View.GONE);
            }
        } else {
            seperateLineImageView.setVisibility(View.GONE);
        }
        // The whole social block is hidden when no link row exists or both of its links are null.
        if (socialMediaLink == null || (socialMediaLink.getPrimaryLink() == null && socialMediaLink.getSecondaryLink() == null)) {
            fastActionParentLayout.setVisibility(View.GONE);
        }
        // The footer is left out only when all four language and currency features are off and
        // there are no links. If any feature is on, the footer is added and the label filled, even
        // with no links.
        if ((!AppConfig.isShopneyMultiCurrencyEnabled() && !AppUtils.hasMultipleMarkets() && !AppConfig.isStoreLocalizationEnabled() && !AppConfig.isTranslationEnabled())
                && (socialMediaLink == null || (socialMediaLink.getPrimaryLink() == null &&
                socialMediaLink.getSecondaryLink() == null))) {
            separatorView.setVisibility(View.GONE);
        } else {
            fastActionLayout.addView(fastActionView);
            updateCurrencyText();
        }
        linkRealm.close();

        // Deep-link precedence: productId, then categoryId, then shopifyProductId. Only the first
        // non-empty extra is used, and only if that product or category exists in the local store.
        if (this.extras != null) {
            if(!TextUtils.isEmpty(this.extras.getString("productId"))) {
                if(ApiHelper.findProductById(Realm.getDefaultInstance(), this.extras.getString("productId")) != null) {
                    String productId = Objects.requireNonNull(getIntent().getExtras()).getString("productId");
                    // The detail screen gets a one-element id list holding just this product.
                    String[] productIdList = {productId};
                    Class destinationClass = AppUtils.findActivityClass("productDetail", true);
                    Intent intent = new Intent(this.context, destinationClass);
                    intent.putExtra("productId", productId);
                    intent.putExtra("productIdList", productIdList);
                    this.context.startActivity(intent);
                }
            } else if(!TextUtils.isEmpty(this.extras.getString("categoryId"))) {
                if(ApiHelper.findCategoryById(Realm.getDefaultInstance(), this.extras.getString("categoryId")) != null) {
                    final String categoryId = Objects.requireNonNull(getIntent().getExtras()).getString("categoryId");
                    String listType = AppConstants.ProductListType.CATEGORY.toString();
                    BundleBuilder bundleBuilder = new BundleBuilder();
                    bundleBuilder.values.put("categoryId", categoryId);
                    bundleBuilder.values.put("from", "CATEGORY");
                    Bundle bundle = bundleBuilder.build();
                    // Opens the category product list with the current animation duration. After
                    // 500 ms it selects that category, if contentView exists.
                    BaseFragment fragment = AppUtils.createFragment(listType, true, this.context, bundle);

                    replaceFragment(ResourceIds.container, this, fragment,
                            ThemeBaseActivity.fragmentAnimationDuration, null, true);
                    if (contentView != null && categoryId != null && ApiHelper.findCategoryById(Realm.getDefaultInstance(), categoryId) != null) {
                        contentView.postDelayed(() -> {
                            ThemeBaseActivity.selectCategory(categoryId);
                        }, 500);
                    }
                }
            } else if(!TextUtils.isEmpty(this.extras.getString("shopifyProductId"))) {
                if(ApiHelper.findProductById(Realm.getDefaultInstance(), this.extras.getString("shopifyProductId")) != null) {
                    final String productId = Objects.requireNonNull(getIntent().getExtras()).getString("shopifyProductId");
                    // The variant id may be absent; it is passed through as it is.
                    final String variantId = Objects.requireNonNull(getIntent().getExtras()).getString("shopifyVariantId");
                    Class destinationClass = AppUtils.findActivityClass("productDetail", true);
                    Intent intent = new Intent(this.context, destinationClass);
                    String[] productIdList = {productId};
                    intent.putExtra("productId", productId);
                    intent.putExtra("productIdList", productIdList);
                    intent.putExtra("shopifyVariantId", variantId);
                    this.context.startActivity(intent);
                }
            }

        }
        if(this.extras != null){
            // from="review" opens the order fragment with a 320 ms animation and takes the toolbar
            // title from the first MY_ORDER menu item. from="order" simulates a click on row 0.
            final String fromString = this.extras.getString("from");
            if(fromString != null) {
                if (fromString.equals("review")) {
                    BundleBuilder bundleBuilder = new BundleBuilder();
                    bundleBuilder.values.put("from", fromString);
                    final BaseFragment fragment = AppUtils.createFragment("order", false, this, bundleBuilder.build());
                    replaceFragment(ResourceIds.container, this, fragment,
                            320, null, true);
                    for (Object object : menuItems) {
                        if (object instanceof MenuItem) {
                            MenuItem menuItem = (MenuItem) object;
                            if (menuItem.getType().equals("MY_ORDER")) {
                                titleView.setVisibility(View.VISIBLE);
                                headerImageView.setVisibility(View.GONE);
                                titleView.setText(menuItem.getTitle());
                                break;
                            }
                        }
                    }
                } else if(fromString.equals("order")){
                    // performItemClick calls the row listener, so this reaches onMenuItemClick(0).
                    menuListView.performItemClick(menuListView.getAdapter().getView(0, null, null),
                            0, menuListView.getAdapter().getItemId(0));
                }
            }
        }

        // The store logo URL is loaded with Glide. If it is empty, the bundled placeholder is
        // used.
        if(!TextUtils.isEmpty(ApiHelper.findStoreSettings(Realm.getDefaultInstance()).getLogoUrl())) {
            Glide.with(this.context).load(ApiHelper.findStoreSettings(Realm.getDefaultInstance()).getLogoUrl()).into(
                    companyImage);
        } else {
            RequestManager imageRequests = Glide.with(this.context);
            ViewHelpers.loadDrawable(AppDrawables.logo_placeholder, imageRequests, companyImage);
        }
        // A logo tap is handed to the shared base handler together with the menu list.
        companyImage.setOnClickListener((view) -> {
            ThemeBaseActivity.onCompanyLogoClick(menuListView, view);
        });

        menuButton.setOnClickListener((view) -> {
            openMenuDrawer();
        });
        // setupLayout, from the base class, runs last, once every field above is set.
        setupLayout();

    }

    @Override
    public void onDestroy() {
        Realm realm = Realm.getDefaultInstance();
        realm.close();
        // Empties the application-wide basketItems list when this activity is destroyed.
        BelritoApplication.instance.basketItems.clear();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // A login event that carries a menu item id replays that item through handleMenuItem, as
        // if it had been tapped. Unknown ids are ignored.
        if(loginEvent.menuItemId != null) {
            MenuItem menuItem = ApiHelper.findMenuItemById(Realm.getDefaultInstance(), loginEvent.menuItemId);
            if(menuItem != null) {
                handleMenuItem(menuItem);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // When chat is enabled the chat list is loaded with an empty callback. A pending
        // menuChanged flag makes the adapter rebind to menuItems, and the flag is then cleared.
        super.onResume();
        // The chat button opens the list only when the customer has chats.
        if (ApiHelper.findStoreSettings(Realm.getDefaultInstance()).isChatEnabled()) {
            AppUtils.loadChatList(BelritoApplication.instance.accessToken, (success, data) -> { });
        }
        if (BelritoApplication.instance.menuChanged) {
            runWhenReady(null);
            // This relies on setupMenuAdapter having already created menuAdapter.
            menuAdapter.items = menuItems;
            menuAdapter.notifyDataSetChanged();
            BelritoApplication.instance.menuChanged = false;
        }
    }

    /**
     * Builds the adapter over menuItems, highlights the first row when it is a MenuItem, then
     * simulates a click on row 0 so the first item's screen opens. getView(0, null, null) builds a
     * row view only to supply performItemClick's view argument.
     */
    public final void setupMenuAdapter(){
        menuAdapter = new MenuAdapter(this.context, menuItems);
        menuListView.setAdapter(menuAdapter);
        if(menuItems.get(0) instanceof MenuItem) {
            menuAdapter.selectedId = ((MenuItem) (menuItems.get(0))).getId();
            menuAdapter.notifyDataSetChanged();
        }
        menuListView.performItemClick(menuListView.getAdapter().getView(0, null, null), 0, menuListView.getAdapter().getItemId(0));
    }

    /**
     * Open menu drawer if @event is received
     * @param event the open menu event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenMenuEvent event) {
        drawerLayout.openDrawer(GravityCompat.START);
        AnalyticsTracker.getInstance().trackScreen(this, AnalyticsTracker.EventType.MENU.toString());
    }

    /**
     * Handle menu item selection if @event is received
     * @param event an instance of MenuItemSelectedEvent
     *              in which the selected menu
     *              item is available
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuItemSelectedEvent event) {
        // Sets the child highlight key first. handleMenuItem then resets the highlight for most
        // types, but for GROUP, BASKET and SHOPNEY_MESSAGE this key remains.
        menuAdapter.selectedId = "";
        menuAdapter.notifyDataSetChanged();
        menuAdapter.selectedChildKey = event.menuItem.getParentId() + event.menuItem.getId();
        menuAdapter.notifyDataSetChanged();
        handleMenuItem(event.menuItem);
    }

    /**
     * Show the back button instead of the menu button on toolbar if the @event is received
     * @param event an instance of the CategorySelectedEvent
     *              which contains the title and
     *              flag to keep the title
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CategorySelectedEvent event) {
        // Back replaces the menu button, and the current title is pushed before the new one is
        // set, so onBackPressed can restore it. The back button's listener is reassigned on each
        // event.
        backButton.setVisibility(View.VISIBLE);
        menuButton.setVisibility(View.GONE);
        titleHistory.add(titleView.getText().toString());
        titleView.setText(event.title);
        keepTitle = event.keepTitle;

        titleView.setVisibility(View.VISIBLE);
        headerImageView.setVisibility(View.GONE);
        backButton.setOnClickListener((view) -> {
            onBackPressed();
        });
    }

    /**
     * Show 'new title' on the toolbar if the @event is received
     * @param event an instance of the TitleChangedEvent
     *              which contains the 'new title'
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleChangedEvent event) {
        // Pushes the current title before replacing it, but leaves the menu and back buttons as
        // they are.
        titleHistory.add(titleView.getText().toString());
        titleView.setText(event.title);
        titleView.setVisibility(View.VISIBLE);
        headerImageView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMainEvent event) {
        // The static animation duration is set to 0 around the simulated row-0 click, so the first
        // screen is swapped in without animation. It is then set back to 320, the value used
        // elsewhere here.
        ThemeBaseActivity.fragmentAnimationDuration = 0;
        menuListView.performItemClick(menuListView.getAdapter().getView(0,null, null),
                0, menuListView.getAdapter().getItemId(0));
        ThemeBaseActivity.fragmentAnimationDuration = 320;
    }

    /**
     * Update menu items adapter if the @event is received
     * @param event the menu updated event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuUpdatedEvent event) {
        // Rebinds the adapter to menuItems and clears menuChanged, so onResume does not repeat the
        // refresh.
        runWhenReady(null);
        menuAdapter.items = menuItems;
        menuAdapter.notifyDataSetChanged();
        BelritoApplication.instance.menuChanged = false;
    }

    /**
     * Close menu drawer if the @event is received
     * @param event the close menu event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseMenuEvent event) {
        closeMenuDrawer();
    }

    /**
     * Open cart if the @event is received
     * @param event the open cart event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenCartEvent event) {
        // Reuses the cart button's listener, which runs onBasketClick.
        cartButton.callOnClick();
    }

    /**
     * Redraws the menu rows from the store when an entry has changed.
     * @param event the menu item update event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuItemUpdateEvent event) {
        // Same refresh as MenuUpdatedEvent, but menuChanged is left as it is.
        runWhenReady(null);
        menuAdapter.items = menuItems;
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Refresh the menu if the @event is received
     * @param event an instance of the SignOutEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignOutEvent event) {
        // Posts MenuUpdatedEvent, which this class's own subscriber receives to refresh the menu.
        EventBus.getDefault().post(new MenuUpdatedEvent());
    }

    /**
     * Static wrapper used from the delayed currency callback to reach updateCurrencyText.
     */
    public static void refreshCurrency(Theme3MainActivity activity) {
        activity.updateCurrencyText();
    }

    /**
     * Fills the footer label as "language, currency | change" or "country, currency | change" and
     * hides it when all four features are off. The currency is the app's code, unless there is
     * only one market and the app's own multi-currency setting is on.
     */
    public final void updateCurrencyText() {
        BelritoTextView changeLanguageAndCurrencyTextView = findViewById(ThemeIds.currencyTv);
        // Lower-casing with an English locale keeps the code comparison the same whatever the
        // device locale is.
        Locale loc = new Locale("en");
        if(AppConfig.isTranslationEnabled() || AppConfig.isStoreLocalizationEnabled() || AppConfig.isShopneyMultiCurrencyEnabled() || AppUtils.hasMultipleMarkets()) {
            String currencyName = BelritoApplication.instance.getCurrencyCode();
            if (!AppUtils.hasMultipleMarkets() && AppConfig.isShopneyMultiCurrencyEnabled()) {
                currencyName = AppConfig.getShopneyCurrency();
            }
            if (!TextUtils.isEmpty(((MenuItem) menuItems.get(0)).getTintColor())) {
                changeLanguageAndCurrencyTextView.setTextColor(Color.parseColor(((MenuItem) menuItems.get(0)).getTintColor()));
            }
            changeLanguageAndCurrencyTextView.applyFont(this.context, AppUtils.getFontResId(this.context, FontStyle.DEFAULT.toString()));
            if(AppConfig.isStoreLocalizationEnabled() || AppConfig.isTranslationEnabled()) {
                String language = "";
                // Matches the device language against the configured language codes without case.
                // The last match wins, and no match leaves the string empty.
                for (AppLanguage iTranslateLanguage : AppConfig.getLanguages()) {
                    if (iTranslateLanguage.code.toLowerCase(loc).equals(AppUtils.getDeviceLocale().getLanguage().toLowerCase(loc))) {
                        language = iTranslateLanguage.name;
                    }
                }
                if(TextUtils.isEmpty(language) && AppConfig.isStoreLocalizationEnabled()) {
                    // defaultLocale is a language tag, stored in language-country form. For
                    // example, "en-US" gives language en, and "fr-" (a locale without country)
                    // gives fr, displayed as the language name in the device locale.
                    language = Locale.forLanguageTag(BelritoApplication.instance.preferences.getString("defaultLocale", "")).getDisplayLanguage();
                }
                // The chosen name goes through AppUtils.toTitleCase and is trimmed before being
                // joined with the currency.
                language = AppUtils.toTitleCase(language).trim();
                changeLanguageAndCurrencyTextView.setText(language + ", " + currencyName + " | " + getString(ThemeStrings.multi_currency_text_change));
            } else {
                // add country and currency in textView
                String countryCode = AppUtils.getCountryCode(this.context);
                // The country name comes from the device's default locale, so "DE" shows as
                // "Germany" on an English device.
                final String country = new Locale("", countryCode).getDisplayCountry();
                changeLanguageAndCurrencyTextView.setText(country + ", " + currencyName + " | " + getString(ThemeStrings.multi_currency_text_change));
            }

            // The listener is set on every call and opens the chooser with request code 900; its
            // result comes back through onActivityResult.
            changeLanguageAndCurrencyTextView.setOnClickListener((view) -> {
                Intent intent = new Intent(Theme3MainActivity.this.context, CommonChooseLanguageAndCurrencyActivity.class);
                Theme3MainActivity.this.startActivityForResult(intent, 900);
            });
        } else {
            changeLanguageAndCurrencyTextView.setVisibility(View.GONE);
        }
    }

}
