package app.res;

import app.shop.core.R;

/**
 * Ids of the dimension resources that the product detail layout is measured with.
 */
public final class AppDimens {
    public static final int base_add_to_cart_height = R.dimen.base_add_to_cart_height;
    public static final int base_toolbar_height = R.dimen.base_toolbar_height;
}
