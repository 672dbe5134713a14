package app.res;

import app.shop.core.R;

/**
 * Ids of the colour resources the screens and dialogs tint with. primary_color is also read as
 * text (getString) for the page stylesheet, so it holds a plain #RRGGBB value.
 */
public final class AppColors {
    public static final int alert_info = R.color.alert_info;
    public static final int base_badge_blue = R.color.base_badge_blue;
    public static final int base_divider = R.color.base_divider;
    public static final int base_gray_color = R.color.base_gray_color;
    public static final int base_gray_text_color = R.color.base_gray_text_color;
    public static final int base_red = R.color.base_red;
    public static final int base_selected = R.color.base_selected;
    public static final int color_26 = R.color.color_26;
    public static final int color_27 = R.color.color_27;
    public static final int color_59 = R.color.color_59;
    public static final int primary_color = R.color.primary_color;
    public static final int secondary_color = R.color.secondary_color;
    public static final int text_gray = R.color.text_gray;
    public static final int text_lgray = R.color.text_lgray;
}
