package app.main.theme;

import app.shop.core.R;

/**
 * Ids of the string resources that the Theme3 home screen shows.
 */
public final class ThemeStrings {
    public static final int ann_error_has_occured = R.string.ann_error_has_occured;
    public static final int button_title_ok = R.string.button_title_ok;
    public static final int multi_currency_text_change = R.string.multi_currency_text_change;
}
