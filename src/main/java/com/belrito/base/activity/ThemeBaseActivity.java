package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.analytics.AppConstants;
import app.analytics.AppUtils;
import app.network.ApiHelper;
import app.res.ResourceIds;
import app.shop.core.model.Category;
import app.shop.core.model.Menu;
import app.shop.core.model.MenuItem;
import app.shop.core.model.StaticMenuItem;
import app.shop.core.model.event.CategorySelectedEvent;
import app.shop.core.model.event.RefreshMainEvent;
import io.realm.Realm;
import io.realm.Sort;
import io.realm.RealmQuery;

/**
 * Base of the screens with the side menu: the menu rows, the navigation a row opens and the
 * content fragment swap.
 */
public class ThemeBaseActivity extends BelritoBaseActivity {
    /** Delay and fade of a content fragment swap in ms; 0 swaps at once without a transition. */
    public static int fragmentAnimationDuration = 320;

    /** The drawer rows: the shop's top-level menu entries, then the sign-out row when signed in. */
    public ArrayList<Object> menuItems = new ArrayList<>();

    /**
     * Reads the menu rows from the store (they are there once the start-up load has run), then
     * runs the action, if any.
     */
    public void runWhenReady(@Nullable Runnable action) {
        ArrayList<Object> rows = new ArrayList<>();
        for (Menu menu : new RealmQuery<>(Realm.getDefaultInstance(), Menu.class).sort("sequence", Sort.ASCENDING).findAll()) {
            if (TextUtils.isEmpty(menu.getParentId())) {
                rows.add(menu);
            }
        }
        if (BelritoApplication.instance.loggedIn) {
            StaticMenuItem logoutRow = new StaticMenuItem();
            logoutRow.type = "LOGOUT_MENU";
            rows.add(logoutRow);
        }
        menuItems = rows;
        if (action != null) {
            action.run();
        }
    }

    /**
     * Opens what a drawer row stands for: the basket screen, the chat, sign-out (home then shows its
     * first entry again), the sign-in for the account and order rows of a guest (the row's id goes
     * with it, as "menuItemId"), or the content
     * fragment of its type (AppConstants.ProductListType) with the arguments menuId and from.
     */
    public void selectMenuItem(Object item, @Nullable Bundle args) {
        if (item instanceof StaticMenuItem) {
            if ("LOGOUT_MENU".equals(((StaticMenuItem) item).type)) {
                AppUtils.logout();
                EventBus.getDefault().post(new RefreshMainEvent());
            }
            return;
        }
        MenuItem menuItem = (MenuItem) item;
        if ("SHOPNEY_MESSAGE".equals(menuItem.getType())) {
            AppUtils.openChatOrLogin(this);
            return;
        }
        if (("MY_ACCOUNT".equals(menuItem.getType()) || "MY_ORDER".equals(menuItem.getType()))
                && !BelritoApplication.instance.loggedIn) {
            Intent intent = new Intent(this, CommonLoginActivity.class);
            intent.putExtra("menuItemId", menuItem.getId());
            startActivity(intent);
            return;
        }
        String key;
        try {
            key = AppConstants.ProductListType.valueOf(menuItem.getType()).toString();
        } catch (IllegalArgumentException | NullPointerException e) {
            return;
        }
        if (key.equals(AppConstants.ProductListType.BASKET.toString())) {
            startActivity(new Intent(this, AppUtils.findActivityClass(key, false)));
            return;
        }
        Bundle bundle = args != null ? args : new Bundle();
        bundle.putString("menuId", menuItem.getId());
        bundle.putString("from", menuItem.getType());
        replaceFragment(ResourceIds.container, this, AppUtils.createFragment(key, false, this, bundle),
                fragmentAnimationDuration, key, true);
    }

    /**
     * Puts the fragment into the container after durationMs, fading when durationMs is above 0.
     * A fragment that could not be made (null) changes nothing.
     */
    public void replaceFragment(@IdRes int containerId, FragmentActivity activity, @Nullable BaseFragment fragment,
                                int durationMs, @Nullable String tag, boolean popBackStack) {
        if (fragment != null) {
            AppUtils.showFragmentDelayed(containerId, activity, fragment, durationMs, tag, popBackStack, durationMs > 0 ? 2 : 0);
        }
    }

    /**
     * Colours the status bar after the shop's settings.
     */
    public void setupLayout() {
        AppUtils.applyStatusBarStyle(this, null);
    }

    /**
     * The company logo leads home: the first menu row is opened again.
     */
    public static void onCompanyLogoClick(ListView menuListView, View view) {
        ListAdapter adapter = menuListView.getAdapter();
        if (adapter != null && adapter.getCount() > 0) {
            menuListView.performItemClick(adapter.getView(0, null, null), 0, adapter.getItemId(0));
        }
    }

    /**
     * Shows the category opened by a link as the selected one: its name goes to the toolbar.
     */
    public static void selectCategory(String categoryId) {
        Category category = ApiHelper.findCategoryById(Realm.getDefaultInstance(), categoryId);
        if (category != null) {
            EventBus.getDefault().post(new CategorySelectedEvent(category.getName()));
        }
    }
}
