/*
 * Gathers view ids from the generated R.id class into one class of static constants, so
 * home-screen code can name them without reaching into R. Each value is only copied from R.id, so
 * the ids must still exist in the layouts.
 */
package app.main.theme;

import app.shop.core.R;

/**
 * Ids of the views of the Theme3 home screen layouts (activity_main_theme3,
 * layout_fast_action_theme3) that the home screen looks up.
 */
public final class ThemeIds {
    public static final int backBtn = R.id.backBtn;
    public static final int cart_button = R.id.cart_button;
    public static final int chat_button = R.id.chat_button;
    public static final int compIv = R.id.compIv;
    public static final int company_image = R.id.company_image;
    public static final int currencyTv = R.id.currencyTv;
    public static final int drawer_layout = R.id.drawer_layout;
    public static final int fastActionLayout = R.id.fastActionLayout;
    public static final int fastActionParentLy = R.id.fastActionParentLy;
    public static final int line = R.id.line;
    public static final int listview = R.id.listview;
    public static final int logoutLy = R.id.logoutLy;
    public static final int menu_button = R.id.menu_button;
    public static final int primarySocialTv = R.id.primarySocialTv;
    public static final int secondarySocialTv = R.id.secondarySocialTv;
    /**
     * The name keeps the layout's own spelling of the id; renaming the constant alone works, but
     * R.id.seperatorV must stay.
     */
    public static final int seperatorV = R.id.seperatorV;
    public static final int titleTv = R.id.titleTv;
    public static final int toolbar = R.id.toolbar;
}
